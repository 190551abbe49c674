/*
 * Holds an optional title and an ordered list of cards that CardUI shows as one group. getCards
 * returns the list itself, so cards added later appear at the next CardUI.refresh.
 */
package com.soltalix.yilutong.widget.cardui.objects;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一叠卡片: 一个标题和依次排列的若干卡片.
 */
public class CardStack {
    private String title;
    private final List<RecyclableCard> cards = new ArrayList<RecyclableCard>();

    public CardStack(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void add(RecyclableCard card) {
        cards.add(card);
    }

    public List<RecyclableCard> getCards() {
        return cards;
    }
}
