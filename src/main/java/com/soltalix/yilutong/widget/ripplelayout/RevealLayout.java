/*
 * A FrameLayout subclass that adds no drawing or behaviour, so it lays out children exactly as
 * FrameLayout does.
 */
package com.soltalix.yilutong.widget.ripplelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 揭示效果用的容器布局; 页面里只占位, 按普通FrameLayout排放子View.
 */
public class RevealLayout extends FrameLayout {

    public RevealLayout(Context context) {
        super(context);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
