/*
 * Lists fund-flow records. initWidget attaches an adapter built over dataList, and fillData starts
 * a network request whose success callback clears and refills that same list and then notifies the
 * adapter. Nothing is loaded again after the first request, and no listeners are set.
 */
package com.soltalix.yilutong.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCFundFlow;
import com.soltalix.yilutong.bean.res.FundFlowRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.ConsumptionRecordsAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;

public class MoneyFlowsFragment extends BaseFragment implements IAdapterCallBack {


    private ListView lvConsumptionRecords;
    /**
     * Handed to the adapter in initWidget and afterwards only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<DCFundFlow> dataList = new ArrayList<>();
    private ConsumptionRecordsAdapter adapter;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_money_flows;
    }

    @Override
    public void initWidget() {
        lvConsumptionRecords = getView(R.id.lv_consumption_records);
        adapter = new ConsumptionRecordsAdapter(mContext, dataList, this);
        lvConsumptionRecords.setAdapter(adapter);
    }

    @Override
    protected void fillData() {
        getData();
    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    /**
     * The callbacks use adapter and dataList, so initWidget must have run before this request
     * answers.
     */
    private void getData(){
        new RequestManage(mContext).getMoneyFlows(FundFlowRes.class, new UIDataListener<FundFlowRes>() {
            @Override
            public void onDataChanged(FundFlowRes data) {
                L.i("lzrtest","获取资金流向  ： " + getJsonString(data));
                // A null response or a null prmOut keeps the rows already shown; an empty prmOut
                // clears the list to no rows.
                if (data != null && data.prmOut != null){
                    dataList.clear();
                    dataList.addAll(data.prmOut);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest","获取资金流向， 错误： " + errorMessage);
                // Only the message text is logged, and the user gets the same network toast
                // whatever error code came back.
                ToastUtil.showShort(mContext,"网络异常，请确认网络是否连接");
            }
        });

    }

}
