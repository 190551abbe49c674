/*
 * ViewPager that ignores all touches, so pages change only when code calls setCurrentItem, e.g.
 * from a tab indicator.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指左右滑动翻页的ViewPager, 只能由代码(如指示器)切换页面.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means the pager never takes over a gesture from the page's children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截, 触摸事件留给页面里的控件
        return false;
    }

    /**
     * No touch is consumed, so a swipe never starts a drag or a page change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不处理滑动
        return false;
    }
}
