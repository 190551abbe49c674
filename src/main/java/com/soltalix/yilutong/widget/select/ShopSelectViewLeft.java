/*
 * Adds nothing to ViewLeft, so its rows and codes are exactly those of ViewLeft.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;

/**
 * 便当商家列表的"地区"筛选: 与厨师列表的地区筛选相同.
 */
public class ShopSelectViewLeft extends ViewLeft {

    public ShopSelectViewLeft(Context context) {
        super(context);
    }
}
