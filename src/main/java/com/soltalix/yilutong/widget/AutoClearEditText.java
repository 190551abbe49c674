/*
 * EditText that shows a clear icon as its right compound drawable while it holds text, and empties
 * itself when that icon is tapped. A TextWatcher keeps the icon in step with the text and forwards
 * each change to the optional OnTextChangeListener, and onTouchEvent detects taps on the icon
 * area.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有文字时右侧显示清除图标, 点它清空内容; 文字变化通知OnTextChangeListener.
 */
public class AutoClearEditText extends EditText {
    private Drawable clearDrawable;
    private OnTextChangeListener onTextChangeListener;

    public AutoClearEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables needs explicit bounds; the icon is 1.2 times the text size, e.g. 40
        // px text gives a 48 px square.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
                if (onTextChangeListener != null) {
                    onTextChangeListener.onChange(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Covers text already present when init runs, since the watcher only sees later changes.
        setClearIconVisible(length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Indices 0, 1 and 3 are left, top and bottom and are passed back unchanged, so only the
        // right slot changes.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifted while the icon shows, inside the right padding plus the icon width,
        // counts; other events go to the normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Clearing goes through the watcher, which hides the icon and reports the empty text
            // to the listener.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public interface OnTextChangeListener {
        void onChange(CharSequence s);
    }
}
