/*
 * Adds four fixed activity rows after the "all" row. Each row's code is its own text, so the
 * listener receives the same string twice.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;

/**
 * 便当商家列表的"活动"筛选: 全部活动和各类优惠活动.
 */
public class ShopSelectViewRight extends SelectListView {

    public ShopSelectViewRight(Context context) {
        super(context, "全部活动");
        String[] acts = {"满减", "折扣", "新店", "赠品"};
        for (String act : acts) {
            items.add(act);
            codes.add(act);
        }
    }
}
