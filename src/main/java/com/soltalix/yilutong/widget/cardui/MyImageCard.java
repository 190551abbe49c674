/*
 * Card with no layout of its own: getCardLayoutId returns 0 and applyTo leaves the recycled view
 * unchanged.
 */
package com.soltalix.yilutong.widget.cardui;

import android.view.View;

import com.soltalix.yilutong.widget.cardui.objects.RecyclableCard;

public class MyImageCard extends RecyclableCard {


    @Override
    protected int getCardLayoutId() {
        return 0;
    }

    @Override
    protected void applyTo(View convertView) {

    }
}
