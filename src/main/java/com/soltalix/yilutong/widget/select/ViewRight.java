/*
 * Cuisine filter list that starts with only its "all" row; setDate replaces the rows.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;

/**
 * 厨师列表的"菜系"筛选: 全部菜系和服务器给的菜系(setDate).
 */
public class ViewRight extends SelectListView {

    public ViewRight(Context context) {
        super(context, "全部菜系");
    }

    /**
     * 换菜系列表, 选中项回到第一项
     * @param names 菜系名
     * @param ids   对应的菜系代码
     */
    public void setDate(String[] names, String[] ids) {
        // Both lists are cleared, so the arrays passed in supply every row, including any leading
        // row. ids needs at least as many entries as names, and names must not be empty, because
        // items.get(0) is read afterwards.
        items.clear();
        codes.clear();
        for (int i = 0; i < names.length; i++) {
            items.add(names[i]);
            codes.add(ids[i]);
        }
        showText = items.get(0);
        adapter.setSelectedPosition(0);
    }
}
