/*
 * Shows groups of cards in one vertical column inside a frame. addStack, addCard and
 * addCardToLastStack only collect stacks, and nothing appears until refresh. refresh clears the
 * column and rebuilds it: for each stack it adds a header if the stack has a title, then a newly
 * built view for each card.
 */
package com.soltalix.yilutong.widget.cardui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.yilutong.widget.cardui.objects.CardStack;
import com.soltalix.yilutong.widget.cardui.objects.RecyclableCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片列表: 按顺序竖排各叠卡片(标题 + 卡片). 改完内容后调用refresh()重新显示.
 */
public class CardUI extends FrameLayout {
    private final List<CardStack> stacks = new ArrayList<CardStack>();
    private final LinearLayout container;

    public CardUI(Context context) {
        this(context, null);
    }

    public CardUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addStack(CardStack stack) {
        stacks.add(stack);
    }

    /** 卡片单独成一叠 */
    public void addCard(RecyclableCard card) {
        CardStack stack = new CardStack(getContext());
        stack.add(card);
        stacks.add(stack);
    }

    /** 卡片加到最后一叠 */
    public void addCardToLastStack(RecyclableCard card) {
        // With no stack yet, the card starts a new one, so this also works on an empty list.
        if (stacks.isEmpty()) {
            addCard(card);
        } else {
            stacks.get(stacks.size() - 1).add(card);
        }
    }

    public void refresh() {
        // Every refresh builds all views again by calling getView on each card; it reuses no old
        // view.
        container.removeAllViews();
        // pad is 8dp. Each card gets half of it above and below, so two neighbouring cards end up
        // a full pad apart: at density 2, that is 8 + 8 = 16 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (CardStack stack : stacks) {
            // A stack whose title is null gets no header row.
            if (stack.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(stack.getTitle());
                title.setTextColor(Color.GRAY);
                title.setPadding(pad, pad, pad, pad / 2);
                container.addView(title);
            }
            for (RecyclableCard card : stack.getCards()) {
                View view = card.getView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                lp.setMargins(pad, pad / 2, pad, pad / 2);
                container.addView(view, lp);
            }
        }
    }
}
