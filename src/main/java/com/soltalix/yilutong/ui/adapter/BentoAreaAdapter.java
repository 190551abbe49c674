/*
 * Shows each DCSeller in a delivery area list by its seller name. setList swaps in a new list and
 * asks the view to redraw.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCSeller;

import java.util.List;

/**
 * 内容: 便当配送区域Adapter
 */
public class BentoAreaAdapter<T> extends MyBaseAdapter<T> {
    public IAdapterCallBack adapterCallBack;

    public BentoAreaAdapter(Context context, List<T> mList, IAdapterCallBack adapterCallBack) {
        super(context, mList, adapterCallBack);
        this.adapterCallBack = adapterCallBack;
    }

    @Override
    public int getContentView() {
        return R.layout.bento_area_item;
    }

    @Override
    public void onInitView(View viewList, final int position) {
        // The list must hold DCSeller objects, or this cast fails.
        DCSeller dcSeller = (DCSeller) getItem(position);
        TextView tv_areaName = get(viewList, R.id.tv_areaName);
        tv_areaName.setText(dcSeller.getSellerName());
        TextView tv_describe=get(viewList, R.id.tv_describe);
        CheckBox cb_check=get(viewList, R.id.cb_check);

    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear on
     * the next notifyDataSetChanged.
     */
    @Override
    public void setList(List<T> moreGridViewItemBeans) {
        list = moreGridViewItemBeans;
        this.notifyDataSetChanged();
    }

}
