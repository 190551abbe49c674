/*
 * Rounds the corners of a bitmap by drawing a rounded mask and compositing the source onto it.
 */
package com.soltalix.yilutong.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理
 */
public class ImageUtil {

    /** 圆角图片 */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        // ARGB_8888 keeps an alpha channel so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // The radius is one twelfth of the shorter side, e.g. 120 x 240 gives 10 px.
        float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 12f;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was already drawn, so the
        // mask has to be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
