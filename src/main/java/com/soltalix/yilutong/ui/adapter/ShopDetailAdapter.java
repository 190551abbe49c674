/*
 * Shows ShopDetailFragment.ShopDetailBean rows, each with a label, a value and an icon. When a row
 * carries a non-zero handleIcon, that icon becomes a button that opens the phone dialer with the
 * row's value as the number.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ShopDetailFragment;

import java.util.List;

/**
 * 商铺详情适配类
 */
public class ShopDetailAdapter<T> extends MyBaseAdapter<T> {

	public ShopDetailAdapter(Context context, List<T> list,
			IAdapterCallBack adapterCallBack) {
		super(context, list, adapterCallBack);
	}

	@Override
	public int getContentView() {
		
		return R.layout.shop_detail_item;
	}

	@Override
	public void onInitView(View view, int position) {
		// Items are cast directly, so the list must hold ShopDetailBean objects.
		final ShopDetailFragment.ShopDetailBean shopDetailBean = (ShopDetailFragment.ShopDetailBean) getItem(position);
		TextView item = get(view, R.id.item);
		TextView value = get(view, R.id.value);
		ImageView logo = get(view, R.id.logo);
		ImageView hanlde = get(view, R.id.handle);
		item.setText(shopDetailBean.item);
		value.setText(shopDetailBean.value);
		logo.setImageResource(shopDetailBean.icon);
		// A handleIcon of 0 means the row has no action. The button is hidden explicitly because a
		// reused row may still show it from an earlier row.
		if(shopDetailBean.handleIcon!=0){
			hanlde.setVisibility(View.VISIBLE);
			hanlde.setImageResource(shopDetailBean.handleIcon);
			hanlde.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_DIAL only prefills the dialer; the user still has to place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);  
					Uri data = Uri.parse("tel:" + shopDetailBean.value);  
					intent.setData(data);  
					context.startActivity(intent); 
							
				}
			});
		}else{
			hanlde.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void setList(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	

}
