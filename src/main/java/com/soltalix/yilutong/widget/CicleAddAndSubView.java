/*
 * Horizontal quantity stepper built in code from a circular minus button, a count and a circular
 * plus button. A click computes the next count, applies it through setNum when autoChangeNumber is
 * on, then reports the type and new count to OnNumChangeListener. showNum keeps the visible state
 * in line with num, and with auto change off the caller owns the count and must call setNum
 * itself.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件: 圆形减号、数量、圆形加号. 点加/减时把新数量通知OnNumChangeListener;
 * autoChangeNumber为true(默认)时控件自己先改显示的数量. 数量为0时只显示加号.
 */
public class CicleAddAndSubView extends LinearLayout implements View.OnClickListener {
    /** onNumChange的stype: 减 */
    public static final int TYPE_SUBTRACT = 0;
    /** onNumChange的stype: 加 */
    public static final int TYPE_ADD = 1;

    private TextView tvSub;
    private TextView tvNum;
    private TextView tvAdd;
    /**
     * Current count; setNum accepts any value without calling the listener.
     */
    private int num = 0;
    private boolean autoChangeNumber = true;
    private boolean touchable = true;
    private OnNumChangeListener onNumChangeListener;

    public CicleAddAndSubView(Context context) {
        super(context);
        init(context);
    }

    public CicleAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Buttons are 26 dp squares, e.g. 78 px at density 3.
        int size = (int) (26 * getResources().getDisplayMetrics().density);
        tvSub = circle(context, "-", size);
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.CENTER);
        // Keeps the count cell at least as wide as a button.
        tvNum.setMinWidth(size);
        tvAdd = circle(context, "+", size);
        addView(tvSub, new LayoutParams(size, size));
        addView(tvNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tvAdd, new LayoutParams(size, size));
        tvSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        showNum();
    }

    private TextView circle(Context context, String text, int size) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFFFF8800);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.WHITE);
        // The stroke is a sixteenth of the size with a floor of 1 px, e.g. 78 px gives 4 px.
        bg.setStroke(Math.max(1, size / 16), 0xFFFF8800);
        tv.setBackgroundDrawable(bg);
        return tv;
    }

    private void showNum() {
        tvNum.setText(String.valueOf(num));
        // INVISIBLE rather than GONE keeps their space, so the plus button stays in place when the
        // count reaches 0.
        int v = num > 0 ? VISIBLE : INVISIBLE;
        tvSub.setVisibility(v);
        tvNum.setVisibility(v);
    }

    @Override
    public void onClick(View v) {
        // While touch is disabled, clicks change nothing and the listener is not called.
        if (!touchable) {
            return;
        }
        int stype;
        int newNum;
        if (v == tvAdd) {
            stype = TYPE_ADD;
            newNum = num + 1;
        } else {
            // Minus never takes the count below 0, and at 0 the button is hidden anyway.
            if (num <= 0) {
                return;
            }
            stype = TYPE_SUBTRACT;
            newNum = num - 1;
        }
        // With auto change off the display keeps the old count, but the listener still gets the
        // proposed value, e.g. 3 when plus is pressed at 2.
        if (autoChangeNumber) {
            setNum(newNum);
        }
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, stype, newNum);
        }
    }

    /**
     * Updates the display only and never calls the listener, so calling it from onNumChange does
     * not loop.
     */
    public void setNum(int num) {
        this.num = num;
        showNum();
    }

    /** true: 点击时控件自己改数量; false: 只通知, 由调用方setNum */
    public void setAutoChangeNumber(boolean autoChangeNumber) {
        this.autoChangeNumber = autoChangeNumber;
    }

    /** false时加减按钮不响应 */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public interface OnNumChangeListener {
        /**
         * @param view  本控件
         * @param stype TYPE_ADD 或 TYPE_SUBTRACT
         * @param num   新数量
         */
        void onNumChange(View view, int stype, int num);
    }
}
