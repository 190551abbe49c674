/*
 * Shows ChefDetailFragment.ChefDetailBean pairs as label and value rows. setList replaces the
 * backing list and refreshes the view.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ChefDetailFragment;

import java.util.List;

/**
 * 内容: 厨师个人信息界面
 */
public class ChefDetailAdapter<T> extends MyBaseAdapter<T> {
    public ChefDetailAdapter(Context context, List<T> mList, IAdapterCallBack adapterCallBack) {
        super(context, mList, adapterCallBack);
    }


    @Override
    public int getContentView() {
        return R.layout.chef_detail_item;
    }

    @Override
    public void onInitView(View viewList, final int position) {
        ChefDetailFragment.ChefDetailBean chefDetailBean = (ChefDetailFragment.ChefDetailBean) getItem(position);
        TextView item = get(viewList, R.id.item);
        TextView value = get(viewList, R.id.value);
        item.setText(chefDetailBean.item);
        // The value goes in as plain text, with no prefix or formatting.
        value.setText(chefDetailBean.value);

    }

    @Override
    public void setList(List<T> moreGridViewItemBeans) {
        list = moreGridViewItemBeans;
        this.notifyDataSetChanged();
    }

}
