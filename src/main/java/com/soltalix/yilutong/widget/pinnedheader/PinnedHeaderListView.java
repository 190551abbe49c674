/*
 * After the normal rows are drawn, paints the current section's header over the top of the list.
 * On each draw it finds the section of the first visible row and asks the adapter for that
 * section's header view, passing the previous one as convertView. It measures and lays out the
 * header to the list's inner width and paints it at the top padding. When the next section's
 * header row is coming up, it paints it higher.
 */
package com.soltalix.yilutong.widget.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 配合SectionedBaseAdapter的ListView: 当前组的组头固定画在列表顶部, 下一组的组头上来时把它顶上去.
 */
public class PinnedHeaderListView extends ListView {
    private View mPinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // Draws a pinned header only for a SectionedBaseAdapter with rows and at least one visible
        // child.
        if (!(adapter instanceof SectionedBaseAdapter) || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
        int first = getFirstVisiblePosition();
        int section = sectioned.getSectionForPosition(first);
        mPinnedHeader = sectioned.getSectionHeaderView(section, mPinnedHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedHeader.getMeasuredHeight();
        mPinnedHeader.layout(0, 0, width, height);
        int top = getPaddingTop();
        // 下一组的组头进入时, 固定的组头随之上移
        if (getChildCount() > 1 && first + 1 < adapter.getCount() && sectioned.isSectionHeader(first + 1)) {
            // Child 1 is the row below the first visible one; here it is the next section's header
            // row.
            int nextTop = getChildAt(1).getTop();
            // Example: with a header 40 px high and top padding 0, if that row's top is at 25, the
            // pinned header is drawn at -15 so its bottom meets the row.
            if (nextTop < top + height) {
                top = nextTop - height;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mPinnedHeader.draw(canvas);
        canvas.restore();
    }
}
