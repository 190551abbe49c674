/*
 * Lists DCCookService dishes, each with a CicleAddAndSubView counter that starts at the item's buy
 * count. Every change writes the new count back onto the item and tells the callback about the
 * item, the counter view and the position. setList swaps the list and redraws.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.widget.CicleAddAndSubView;

import java.util.List;

public class TakeAwayCarAdapter<T> extends MyBaseAdapter<T> {
	/**
	 * Keeps its own reference to the callback, which the counter listener uses.
	 */
	public IAdapterCallBack adapterCallBack;

	public TakeAwayCarAdapter(Context context, List<T> list,
			IAdapterCallBack adapterCallBack) {
		super(context, list, adapterCallBack);
		this.adapterCallBack = adapterCallBack;
	}

	@Override
	public int getContentView() {

		return R.layout.takeaway_car_item;
	}

	@Override
	public void onInitView(View view, final int position) {
		final DCCookService dcCookService = (DCCookService) getItem(position);
		TextView dishName = get(view, R.id.dishName);
		final CicleAddAndSubView btn_cancel = get(view, R.id.addandsub);
		btn_cancel.setNum(dcCookService.getBuyCount());
		// The listener is replaced on every bind, so a reused counter reports changes only for the
		// item it now shows.
		btn_cancel
				.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {
					@Override
					public void onNumChange(View view, int stype, int num) {
						// The count is stored on the item itself, so the list stays current for
						// the callback and any later bind.
						dcCookService.setBuyCount(num);
						adapterCallBack.adapterCallBack(dcCookService,
								btn_cancel, position);
					}
				});
		dishName.setText(dcCookService.getServiceName());

	}

	@Override
	public void setList(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
}
