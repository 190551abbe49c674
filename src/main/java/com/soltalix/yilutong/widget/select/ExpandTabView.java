/*
 * A horizontal bar of equally wide tab labels, each paired by index with a filter view. setValue
 * builds the tabs and one popup whose frame holds the filter view of the open tab. onclickButton
 * opens, switches or closes the popup, and the popup's dismiss listener resets every tab's look
 * and the open index. A filter view that implements ViewBaseAction has show() called when it opens
 * and hide() called when the popup is dismissed. setValue must run before onclickButton or
 * onPressBack, which use the popup it creates.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 筛选栏: 一排标签按钮, 点一个就在栏下方弹出它对应的筛选View, 再点或选完(onPressBack)收起.
 */
public class ExpandTabView extends LinearLayout {
    private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
    private final ArrayList<View> mViews = new ArrayList<View>();
    private PopupWindow mPopup;
    private FrameLayout mPopupContent;
    /**
     * Index of the tab whose filter view is open, or -1 when none is.
     */
    private int mSelectPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * @param textArray 各标签文字
     * @param viewArray 各标签对应的筛选View, 顺序与textArray一致
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        removeAllViews();
        mTabs.clear();
        mViews.clear();
        // Tabs find their view by index, so viewArray needs at least as many entries as textArray.
        mViews.addAll(viewArray);
        // pad is 12dp; each tab gets half of it on the sides and all of it at the top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < textArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(textArray.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(pad / 2, pad, pad / 2, pad);
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickButton(position);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        mPopupContent = new FrameLayout(getContext());
        mPopupContent.setBackgroundColor(Color.WHITE);
        // The popup is full width and half the display height in pixels, e.g. 960 px on a display
        // 1920 px tall.
        mPopup = new PopupWindow(mPopupContent, ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With outside touches enabled, a tap outside the popup dismisses it, and that runs the
        // dismiss listener below.
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The index check covers a dismiss when no tab is recorded as open.
                if (mSelectPosition >= 0 && mViews.get(mSelectPosition) instanceof ViewBaseAction) {
                    ((ViewBaseAction) mViews.get(mSelectPosition)).hide();
                }
                for (TextView tab : mTabs) {
                    tab.setSelected(false);
                    tab.setTextColor(Color.DKGRAY);
                }
                mSelectPosition = -1;
            }
        });
    }

    /** 点第position个标签: 已展开的再点就收起, 否则弹出它的筛选View */
    public void onclickButton(int position) {
        if (mPopup.isShowing()) {
            // Compared before dismissing, because the dismiss listener resets mSelectPosition to
            // -1.
            boolean same = position == mSelectPosition;
            mPopup.dismiss();
            // Clicking the open tab only closes it. Clicking another tab closes the old popup and
            // goes on to open the new one.
            if (same) {
                return;
            }
        }
        mSelectPosition = position;
        TextView tab = mTabs.get(position);
        tab.setSelected(true);
        tab.setTextColor(0xFFFF8800);
        View view = mViews.get(position);
        // A view can have only one parent, so it is detached from its current parent before moving
        // into the popup frame.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Removes the previously shown filter view so the frame holds only this one.
        mPopupContent.removeAllViews();
        mPopupContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }
        // Shows the popup just below this bar.
        mPopup.showAsDropDown(this);
    }

    /** 收起展开的筛选View; 有展开的返回true */
    public boolean onPressBack() {
        // Returns true only when it closed an open popup, so a caller can tell whether the back
        // press was used.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
            return true;
        }
        return false;
    }

    public void setTitle(String valueText, int position) {
        // Positions past the last tab are ignored here, and getTitle returns an empty string for
        // them.
        if (position < mTabs.size()) {
            mTabs.get(position).setText(valueText);
        }
    }

    public String getTitle(int position) {
        if (position < mTabs.size()) {
            return mTabs.get(position).getText().toString();
        }
        return "";
    }
}
