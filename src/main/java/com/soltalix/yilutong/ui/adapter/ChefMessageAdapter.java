/*
 * Shows each message's content and its update time reformatted to "yyyy-MM-dd HH:mm", drawing
 * every row on a message background image.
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

public class ChefMessageAdapter<T>  extends MyBaseAdapter<T> {

    List<DCMessage> dataList = new ArrayList<DCMessage>();

    public ChefMessageAdapter(Context context, List<T> list, IAdapterCallBack iAdapterCallBack){
        super(context, list, iAdapterCallBack);
        // Keeps the same list under its element type, so positions match the base adapter's items.
        dataList = (List<DCMessage>) list;
    }

    @Override
    public int getContentView() {
        return R.layout.chef_message_item;
    }

    @Override
    public void onInitView(View view, int position) {
        view.setBackgroundResource(R.mipmap.message_item_bg);
        TextView tvContent = get(view,R.id.tv_content);
        TextView tvTime = get(view,R.id.tv_time);
        DCMessage dcMessage = dataList.get(position);
        tvContent.setText(dcMessage.getContent());
        // DateUtil turns the stored time string into the given pattern before display.
        tvTime.setText(DateUtil.StringToString(dcMessage.getUpdateTime(), "yyyy-MM-dd HH:mm"));
    }

}
