/*
 * Binds each fund flow record to a row showing the date split into year, month-day and time, the
 * order number and a description.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCFundFlow;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionRecordsAdapter<T> extends MyBaseAdapter<T> {
    private ArrayList<DCFundFlow> dataList = new ArrayList<DCFundFlow>();

    public ConsumptionRecordsAdapter(Context context, List<T> gridViewItemBeans,
                                     IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
        // The list passed in must be an ArrayList of DCFundFlow, or this cast throws
        // ClassCastException.
        dataList = (ArrayList<DCFundFlow>) gridViewItemBeans;
    }

    @Override
    public int getContentView() {
        return R.layout.consumption_records_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        TextView tvDate = get(view, R.id.tv_date);
        TextView tvYear = get(view, R.id.tv_year);
        TextView tvTime = get(view, R.id.tv_time);
        TextView tvOrderNum = get(view, R.id.tv_order_num);
        TextView tvContent = get(view, R.id.tv_content);

        DCFundFlow dcFundFlow = dataList.get(position);
        if (dcFundFlow != null) {
            String time = dcFundFlow.getFundFlowTime();
            // For a time like "YYYY-MM-DD hh:mm…", characters 0–4 give the year, 5–10 the
            // month-day and 11–16 the hour and minute; a shorter or empty string leaves all three
            // views unchanged.
            if (!TextUtils.isEmpty(time) && time.length() >= 16) {
                tvYear.setText(time.substring(0, 4));
                tvDate.setText(time.substring(5, 10));
                tvTime.setText(time.substring(11, 16));
            }
            // The record must carry an order, since its number is read without a null check.
            tvOrderNum.setText("订单编号：" + dcFundFlow.getOrder().getOrderNum());
            tvContent.setText(dcFundFlow.getFundFlowDescribe());
        }
    }
}
