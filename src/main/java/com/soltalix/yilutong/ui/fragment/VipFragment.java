/*
 * Lists the VIP card types fetched by getData into a ListView through VipAdapter, which shares the
 * vipBeanList instance with this fragment. When the adapter reports an action on a row,
 * adapterCallBack requires a login and then opens JoinVipActivity for that card.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.VipBean;
import com.soltalix.yilutong.bean.res.VipBeanRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.JoinVipActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.VipAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseFragment implements IAdapterCallBack {


    private ListView vipList;

    private VipAdapter menberVipAdapter;
    /**
     * Shared with the adapter, so it is refilled in place and never reassigned.
     */
    private List<VipBean> vipBeanList = new ArrayList<VipBean>();

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void initWidget() {
        vipList = (ListView) getView(R.id.vipList);

        menberVipAdapter = new VipAdapter(mContext, vipBeanList, this);
        vipList.setAdapter(menberVipAdapter);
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
        // Any adapter action leads to the join screen; the object and view arguments are ignored
        // and only the position is used.
        if (LoginUtil.go2Login(mContext)) return;
        Intent intent = new Intent(mContext, JoinVipActivity.class);
        Bundle bundle = new Bundle();
        // JoinVipActivity gets the selected card as a Parcelable and its list position, both
        // inside a Bundle under the "data" extra.
        bundle.putParcelable("bean", vipBeanList.get(positon));
        bundle.putInt("position", positon);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    private void getData() {

        new RequestManage(mContext).findVIPCard(VipBeanRes.class, new UIDataListener<VipBeanRes>() {
            @Override
            public void onDataChanged(VipBeanRes data) {
                L.i("lzrtest", "vip列表， 返回结果：  " + getJsonString(data));
                // A missing reply or list keeps the previous rows and shows a "暂无数据" toast
                // instead.
                if (data != null && data.prmOut != null) {
                    vipBeanList.clear();
                    vipBeanList.addAll(data.prmOut);
                    menberVipAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(mContext, "暂无数据");
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest", "vip列表， 错误码：  " + errorCode + ",  " + errorMessage);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showShort(mContext, errorMessage);
                } else {
                    ToastUtil.showShort(mContext, "数据请求失败");
                }
            }
        });
    }


}
