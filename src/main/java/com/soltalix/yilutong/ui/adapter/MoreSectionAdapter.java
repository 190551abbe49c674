/*
 * Supplies rows and section headers to a pinned-section list from a map that links each section
 * index, written as a string such as "0", to that section's MoreBean rows. The section count is
 * the map's size, and sections are looked up by index from "0" upward. Each row shows an icon, a
 * label and an optional divider. A tap hands the row's bean and its position within the section to
 * the callback. The constructor stores the caller's map itself, and setDateChange redraws the list
 * after that map changes.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.widget.pinnedheader.SectionedBaseAdapter;

import java.util.List;
import java.util.Map;

public class MoreSectionAdapter extends SectionedBaseAdapter {
	/**
	 * Keyed by section index as a string, so section 2 is looked up with "2".
	 */
	private Map<String, List<MoreBean>> moreBeanMap;
	private LayoutInflater inflator;
	private Context mContext;
	private IAdapterCallBack adapterCallBack;

	public MoreSectionAdapter(Context mContext, Map<String, List<MoreBean>> moreBeanMap, IAdapterCallBack adapterCallBack) {
		this.mContext = mContext;
		this.moreBeanMap = moreBeanMap;
		this.adapterCallBack= adapterCallBack;
		inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static class MoreBean{
		public int drawableId;
		public String text;
		/**
		 * Defaults to true; false hides the row's divider.
		 */
		public boolean showline=true;
	}

	class Holder {
		public ImageView imgLogo;
		public TextView tvTypeName;
		public View line;
	}
	
	@Override
	public Object getItem(int section, int position) {
		return moreBeanMap.get(section + "").get(position);
	}
	@Override
	public long getItemId(int section, int position) {
		return position;
	}
	@Override
	public int getSectionCount() {
		return moreBeanMap.size();
	}
	@Override
	public int getCountForSection(int section) {
		// A section with no key counts as 0 rows instead of calling size on null.
		return moreBeanMap.get(section + "") != null ? moreBeanMap
				.get(section + "").size() : 0;
	}
	@Override
	public View getItemView(final int section,final int position, View convertView, ViewGroup parent) {
		Holder holder;
		LinearLayout layout = null;

		final MoreBean moreBean = (MoreBean) getItem(section, position);
		if (convertView == null) {
			layout = (LinearLayout) inflator.inflate(R.layout.more_view_item, null);
			holder = new Holder();
			holder.tvTypeName = (TextView) layout.findViewById(R.id.tv_type_name);
			holder.imgLogo = (ImageView) layout.findViewById(R.id.img_logo);
			holder.line = (View)layout.findViewById(R.id.line);
			layout.setTag(holder);
		}else{
			layout = (LinearLayout) convertView;
			holder = (Holder) layout.getTag();
		}
		// Set on every bind, not only when inflating, so a recycled row reports the bean and
		// position it now shows.
		layout.setOnClickListener(new View.OnClickListener() { //整个item的点击事件
			
			@Override
			public void onClick(View v) {
				adapterCallBack.adapterCallBack(moreBean,null,position);
			}
		});
		
		holder.imgLogo.setImageResource(moreBean.drawableId);
		holder.tvTypeName.setText(moreBean.text);
		// INVISIBLE rather than GONE keeps the divider's space, so row heights stay equal.
		holder.line.setVisibility(moreBean.showline? View.VISIBLE:View.INVISIBLE);
		return layout;
	}
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout = null;

		// Every section gets the same header layout; nothing in it is bound per section.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.common_section_head, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		return layout;
	}
	public void setDateChange(){
		this.notifyDataSetChanged();
	}

}
