/*
 * ExpandableListView measured tall enough for every visible row, groups and any children expanded
 * at measure time, so it lays out fully inside a scrolling parent.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 显示全部项、自身不滚动的ExpandableListView(嵌在列表行或ScrollView中).
 */
public class MyExpandListview extends ExpandableListView {

    public MyExpandListview(Context context) {
        super(context);
    }

    public MyExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限, 全部行都显示出来(放在ScrollView里用)
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec's top two bits hold the mode;
        // AT_MOST then lets the list measure all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
