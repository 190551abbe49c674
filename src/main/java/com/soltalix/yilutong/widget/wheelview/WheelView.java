/*
 * Custom-drawn picker that keeps one current index plus a pixel offset from the centre row.
 * onTouchEvent turns finger movement into changes of both, and onDraw paints the rows around the
 * current index, shifted by the offset. Item text is read from the adapter at draw time. In cyclic
 * mode, indexes wrap around the ends; otherwise they stop at the first and last item. Scroll
 * listeners are called on finger down, and again on lift or cancel once the index has settled.
 */
package com.soltalix.yilutong.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器: 中间一行是当前项, 上下各显示两项. 上下拖动逐项滚动, 松手停在最近一项;
 * 轻点中间行的上方/下方前后移动一项. 每次滚动结束通知OnWheelScrollListener.
 */
public class WheelView extends View {
    /**
     * Five rows fit in the measured height, and the middle one is the current item.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private float offset; // 当前项相对中心的拖动偏移(像素)
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFFF8800);
        linePaint.setStrokeWidth(2);
        // A row is twice the text size: text 36 px tall gives rows 72 px high.
        itemHeight = (int) (textSize * 2);
        // A move of more than 4dp from the down point counts as a drag rather than a tap.
        touchSlop = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // 新数据项变少时, 当前项落到最后一项
        int count = getCount();
        if (currentItem >= count) {
            // An empty adapter leaves the index at 0.
            currentItem = Math.max(0, count - 1);
        }
        // Drops any partial drag so rows are drawn exactly in their slots.
        offset = 0;
        // The new adapter may report a different maximum length, so the size is measured again.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        // With no items, the index is left unchanged.
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes in range: with 10 items, -1 becomes 9 and
            // 12 becomes 2.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic indexes are clamped: with 10 items, -1 becomes 0 and 12 becomes 9.
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        // A null adapter or a negative count means zero items.
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // Width is the width of "0" times the longest item length (at least 2), plus 40%: a 20 px
        // "0" and length 4 give 112 px before padding.
        int width = (int) (textPaint.measureText("0") * Math.max(maxLength, 2) * 1.4f) + getPaddingLeft() + getPaddingRight();
        // With 72 px rows, that is 360 px before padding.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // These two lines frame the centre row's slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // ascent is negative, so half of descent plus ascent is subtracted to put the text's
        // vertical middle, not its baseline, at y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // half is 3, one more than the two rows visible on each side, so a row sliding in during a
        // drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // In non-cyclic mode, slots before the first or after the last item stay empty.
                continue;
            }
            String text = adapter.getItem(index);
            // A null text, which both adapters here return for an out-of-range index, leaves the
            // slot empty.
            if (text == null) {
                continue;
            }
            // Example: with 72 px rows, centre 180 and offset 20, the row above (i = -1) is at 128
            // and the current row is at 200.
            float y = centerY + i * itemHeight + offset;
            // Only the current row gets the darker color; the offset does not change which row
            // that is.
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(text, x, y - textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent scrolling views from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                moved = false;
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moved stays true once set, so a drag that comes back near its start is still not
                // treated as a tap.
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                // Scrolls by the change since the previous event, not since the down point.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on the centre row itself changes nothing.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 轻点: 点在中间行上方退一项, 下方进一项
                    float centerY = getHeight() / 2f;
                    if (event.getY() < centerY - itemHeight / 2f) {
                        setCurrentItem(currentItem - 1);
                    } else if (event.getY() > centerY + itemHeight / 2f) {
                        setCurrentItem(currentItem + 1);
                    }
                }
                // Lifting drops the leftover offset and snaps to the current item, which scrollBy
                // already keeps within half a row of the centre.
                offset = 0;
                invalidate();
                // Listeners run after a tap or snap has set the final index, so getCurrentItem
                // returns the settled value.
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }

    /** 按手指移动的距离滚动, 每过半行换一项 */
    private void scrollBy(float dy) {
        int count = getCount();
        // A downward drag (positive dy) brings earlier items to the centre.
        offset += dy;
        // Each half row passed moves the index by one and pulls the offset back by a full row:
        // with 72 px rows, offset 40 becomes index - 1 with offset -32.
        while (offset > itemHeight / 2f) {
            // At the first item in non-cyclic mode, the extra pull is dropped and the row stays
            // centred.
            if (!cyclic && currentItem == 0) {
                offset = 0;
                break;
            }
            setCurrentItem(currentItem - 1);
            offset -= itemHeight;
        }
        // The same for upward drags toward later items, stopping at the last item in non-cyclic
        // mode.
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                offset = 0;
                break;
            }
            setCurrentItem(currentItem + 1);
            offset += itemHeight;
        }
        invalidate();
    }
}
