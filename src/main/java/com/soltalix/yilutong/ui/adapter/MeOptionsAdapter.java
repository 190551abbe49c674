/*
 * Builds "my settings" grid cells from ListGridItemBean entries, setting only each cell's icon and
 * label. No click listener is attached here.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.ListGridItemBean;

import java.util.List;

/**
 * 我的设置GridViewAdapter
 * 
 * @param <T>
 */
public class MeOptionsAdapter<T> extends MyBaseAdapter<T> {

	public MeOptionsAdapter(Context context, List<T> gridViewItemBeans,
			IAdapterCallBack iAdapterCallBack) {
		super(context, gridViewItemBeans, iAdapterCallBack);
	}

	@Override
	public int getContentView() {
		return R.layout.me_option_item;
	}

	@Override
	public void onInitView(View view, int position) {
		ListGridItemBean gridViewItemBean = (ListGridItemBean) getItem(position);
		ImageView imageView = get(view, R.id.itemImage);
		TextView textView = get(view, R.id.itemFunction);
		String nextPage = gridViewItemBean.nextPage;
		// imageId is a drawable resource id and function is the label text.
		imageView.setImageResource(gridViewItemBean.imageId);
		textView.setText(gridViewItemBean.function);
	}

}
