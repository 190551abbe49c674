/*
 * Lists the cart contents in the common_order_item layout, one row per chosen dish showing its
 * name and buy count.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;

import java.util.List;

public class TakeAwayOrderCarAdapter<T> extends MyBaseAdapter<T> {

    public TakeAwayOrderCarAdapter(Context context, List<T> list, IAdapterCallBack iAdapterCallBack) {
        super(context, list, iAdapterCallBack);
        this.adapterCallBack = iAdapterCallBack;

    }

    @Override
    public int getContentView() {
        return R.layout.common_order_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        // Each item is cast to DCCookService, so the list must hold only that type whatever T is.
        final DCCookService dcCookService = (DCCookService) getItem(position);
        final TextView dishName = get(view, R.id.dishName);
        final TextView dishCount = get(view, R.id.dishCount);
        dishName.setText(dcCookService.getServiceName());
        // The count is joined with an empty string to show it as text, e.g. 2 becomes "2".
        dishCount.setText(dcCookService.getBuyCount()+"");
    }

    public IAdapterCallBack adapterCallBack;
}
