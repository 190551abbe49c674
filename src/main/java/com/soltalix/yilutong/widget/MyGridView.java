/*
 * GridView measured tall enough for all of its rows, so it lays out fully inside a ScrollView
 * instead of scrolling itself.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部格子、自身不滚动的GridView(嵌在ScrollView中).
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限, 全部行都显示出来(放在ScrollView里用)
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift by two keeps the size clear of the mode bits in the MeasureSpec; AT_MOST with
        // it makes GridView measure every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
