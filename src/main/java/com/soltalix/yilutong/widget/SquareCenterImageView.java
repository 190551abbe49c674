/*
 * ImageView whose height is forced to its measured width and whose image is centre-cropped to fill
 * that square.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度等于宽度、图片居中裁剪填满的ImageView.
 */
public class SquareCenterImageView extends ImageView {

    public SquareCenterImageView(Context context) {
        super(context);
        // CENTER_CROP scales the image to cover the view and trims the overflow on the longer
        // side.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SquareCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored; a 300 px wide view becomes 300 x 300.
        setMeasuredDimension(width, width);
    }
}
