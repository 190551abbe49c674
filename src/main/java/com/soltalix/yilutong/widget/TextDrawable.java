/*
 * Drawable that fills a rounded rectangle with one colour and centres bold white text on it,
 * sizing itself from the text. Instances come only from Builder.buildRoundRect because the
 * constructor is private. draw always fills the current bounds, while getIntrinsicWidth and
 * getIntrinsicHeight give the size to use when the caller sets bounds from them.
 */
package com.soltalix.yilutong.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 画一段文字的Drawable: 圆角矩形色块上居中显示白色文字(如活动标签"满减").
 * 用 TextDrawable.builder().buildRoundRect(text, color, radius) 创建.
 */
public class TextDrawable extends Drawable {
    /**
     * Text size in raw pixels, not scaled by screen density.
     */
    private static final float TEXT_SIZE = 28f;
    private static final float PADDING = 8f;

    private final String text;
    private final float radius;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The int radius is stored as a float for drawRoundRect.
     */
    private TextDrawable(String text, int color, int radius) {
        this.text = text;
        this.radius = radius;
        bgPaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(text, color, radius);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRoundRect(new RectF(r), radius, radius, bgPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // the centre by half the glyph height; e.g. ascent -26 and descent 7 put it 9.5 px below
        // the centre.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Text width plus 8 px on each side, e.g. 56 px of text gives 72.
        return (int) (textPaint.measureText(text) + 2 * PADDING);
    }

    @Override
    public int getIntrinsicHeight() {
        // 28 + 2 x 8 = 44 px, whatever the text.
        return (int) (TEXT_SIZE + 2 * PADDING);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
