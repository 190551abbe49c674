/*
 * Binds each DCMessage to a my_message_item row, showing title, content and update time, and
 * marking unread messages with a red dot.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.greenbean.DCMessage;
import com.soltalix.yilutong.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter<T> extends MyBaseAdapter<T>{

	private List<DCMessage> dataList = new ArrayList<>();
	public MyMessageAdapter(Context context, List<T> list,
			IAdapterCallBack iAdapterCallBack) {
		super(context, list, iAdapterCallBack);
		dataList = (List<DCMessage>) list;
	}

	@Override
	public int getContentView() {
		return R.layout.my_message_item;
	}

	@Override
	public void onInitView(View view, final int position) {
		TextView tvTitle = get(view, R.id.tv_title);
		TextView tvContent = get(view, R.id.tv_content);
		TextView tvTime = get(view, R.id.tv_time);
		View viewRedDot = get(view, R.id.view_red_dot);
		DCMessage bean = dataList.get(position);
		tvTitle.setText(bean.getTitle());
		tvContent.setText(bean.getContent());
		// DateUtil reformats the stored time string into the given pattern, which shows time to
		// the minute.
		tvTime.setText(DateUtil.StringToString(bean.getUpdateTime(),"yyyy-MM-dd HH:mm"));

		// Only a read flag of 0 counts as unread; every other value hides the dot, and setting
		// both states keeps a rebound view from showing a stale dot.
		if(bean.getRead() == 0){
			viewRedDot.setVisibility(View.VISIBLE);
		}else {
			viewRedDot.setVisibility(View.GONE);
		}
	}
}
