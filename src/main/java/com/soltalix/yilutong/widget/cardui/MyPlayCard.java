/*
 * Builds a text card in code rather than from a layout: a narrow colored stripe on the left, and a
 * bold title above a description on the right. getView assembles the view tree and then calls
 * applyTo, which finds the stripe and the two text views by child index and fills them from the
 * values given to the constructor. applyTo therefore depends on the exact child order that getView
 * creates.
 */
package com.soltalix.yilutong.widget.cardui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.yilutong.widget.cardui.objects.RecyclableCard;

/**
 * 文字卡片: 左侧一条色带, 右侧标题和说明.
 */
public class MyPlayCard extends RecyclableCard {
    private final String title;
    private final String description;
    private final String color;
    private final String titleColor;
    private final boolean hasOverflow;
    private final boolean isClickable;

    /**
     * @param color       色带颜色(如"#33b6ea")
     * @param titleColor  标题颜色
     * @param hasOverflow 说明是否允许多行
     * @param isClickable 卡片是否可点
     */
    public MyPlayCard(String title, String description, String color, String titleColor,
                      boolean hasOverflow, boolean isClickable) {
        this.title = title;
        this.description = description;
        this.color = color;
        this.titleColor = titleColor;
        this.hasOverflow = hasOverflow;
        this.isClickable = isClickable;
    }

    /**
     * Nothing inflates this id, because getView below is overridden and builds the card itself.
     */
    @Override
    protected int getCardLayoutId() {
        return 0;
    }

    /** 卡片不用布局文件, 在代码里搭出来 */
    @Override
    public View getView(Context context) {
        // pad is 8dp in pixels, and the stripe is half of it wide; at density 2.0, pad is 16 px
        // and the stripe is 8 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        View stripe = new View(context);
        card.addView(stripe, new LinearLayout.LayoutParams(pad / 2, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(tvTitle);
        TextView tvDescription = new TextView(context);
        texts.addView(tvDescription);
        // Zero width with weight 1 lets the text column take all the width the stripe leaves.
        card.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        applyTo(card);
        return card;
    }

    @Override
    protected void applyTo(View convertView) {
        // Expects the tree from getView: child 0 is the stripe, and child 1 is the vertical column
        // holding the title and then the description. Any other view fails these casts.
        LinearLayout card = (LinearLayout) convertView;
        // Color.parseColor throws for a string it cannot parse, so color and titleColor must be
        // valid color strings such as "#33b6ea".
        card.getChildAt(0).setBackgroundColor(Color.parseColor(color));
        LinearLayout texts = (LinearLayout) card.getChildAt(1);
        TextView tvTitle = (TextView) texts.getChildAt(0);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor(titleColor));
        TextView tvDescription = (TextView) texts.getChildAt(1);
        tvDescription.setText(description);
        // When hasOverflow is false, the description is limited to two lines; otherwise this
        // method sets no line limit.
        if (!hasOverflow) {
            tvDescription.setMaxLines(2);
        }
        card.setClickable(isClickable);
    }
}
