/*
 * Lists each DCCookService as a common_order_item row showing its service name.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;

import java.util.List;

public class OrderCarAdapter<T> extends MyBaseAdapter<T>{

	public IAdapterCallBack adapterCallBack;

	/**
	 * Keeps its own reference to the callback as well as passing it to the base adapter.
	 */
	public OrderCarAdapter(Context context, List<T> list, IAdapterCallBack adapterCallBack) {
		super(context, list, adapterCallBack);
		this.adapterCallBack=adapterCallBack;
	}

	@Override
	public int getContentView() {
		return R.layout.common_order_item;
	}

	@Override
	public void onInitView(View view, final int position) {
		DCCookService dcCookService = (DCCookService)getItem(position);
		TextView name = get(view, R.id.dishName);
		TextView count = get(view, R.id.dishCount);
		name.setText(dcCookService.getServiceName());
		// The count always shows "1", whatever the item holds.
		count.setText(1 + "");
	}
}
