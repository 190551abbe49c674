/*
 * Builds the rows of a fixed "more" menu, showing a label from the given string list and an icon
 * taken from drawables by the same position.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多功能
 * 
 * @param <T>
 */
public class MoreAdapter<T> extends MyBaseAdapter<T> {
	/**
	 * Icons by row position, matched to the labels by index alone. There are six, so the label
	 * list must have no more than six entries and keep the same order.
	 */
	private int[] drawables = new int[] { R.mipmap.ic_password,
			R.mipmap.ic_update_version, R.mipmap.ic_address,
			R.mipmap.ic_advise, R.mipmap.ic_clear_cache, R.mipmap.about_us };
	private List<String> dataList = new ArrayList<String>();

	public MoreAdapter(Context context, List<T> list,
			IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		// The list given to the base adapter, cast without a check to the string labels shown in
		// each row.
		dataList = (List<String>) list;
	}

	@Override
	public int getContentView() {
		return R.layout.more_view_item;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView tvTypeName = get(view, R.id.tv_type_name);
		ImageView imgLogo = get(view, R.id.img_logo);
		imgLogo.setImageResource(drawables[position]);
		tvTypeName.setText(dataList.get(position));
	}

}
