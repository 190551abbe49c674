/*
 * Shows the title of each PoiItem, an AMap place search result, as an address_nearby_item row.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.soltalix.yilutong.R;

import java.util.List;

public class NearByAdapter<T> extends MyBaseAdapter<T>{

	public IAdapterCallBack adapterCallBack;

	public NearByAdapter(Context context, List<T> list, IAdapterCallBack adapterCallBack) {
		super(context, list, adapterCallBack);
		this.adapterCallBack=adapterCallBack;
	}

	@Override
	public int getContentView() {
		return R.layout.address_nearby_item;
	}

	@Override
	public void onInitView(View view, final int position) {
		PoiItem poiItem = (PoiItem)getItem(position);
		TextView name = get(view, R.id.addressName);
		ImageView nearbyImg = get(view, R.id.addressSelect);
		name.setText(poiItem.getTitle());
	}

	@Override
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
