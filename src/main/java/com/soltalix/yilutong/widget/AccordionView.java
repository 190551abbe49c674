/*
 * Vertical LinearLayout that treats its inflated children as head/foot pairs: onFinishInflate
 * hides each foot and makes its head toggle it. Children added in code after inflation are not
 * paired.
 */
package com.soltalix.yilutong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 折叠面板: 子View两两一组(头, 脚), 脚默认收起, 点头展开/收起对应的脚.
 * 布局里第一个子View是第一个头, 第二个子View是第一个脚.
 */
public class AccordionView extends LinearLayout {

    public AccordionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AccordionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The i + 1 bound skips an odd trailing child, which gets no foot and no click listener;
        // five children form two pairs.
        for (int i = 0; i + 1 < getChildCount(); i += 2) {
            final View foot = getChildAt(i + 1);
            foot.setVisibility(GONE);
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    foot.setVisibility(foot.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            });
        }
    }

    public View getFirstHeadView() {
        // Returns null when the layout has no children.
        return getChildAt(0);
    }

    public View getFirstFootView() {
        return getChildAt(1);
    }
}
