/*
 * Lists hot combos fetched from the server, keeping only those whose service name contains a fixed
 * substring, and lets the user open, collect or share each one. fillData starts the request, and
 * its callback refills dataList and notifies the adapter. Row taps open ComboDetailActivity, while
 * buttons inside rows report back through adapterCallBack with a type code and a position.
 * Collecting requires passing the login check and sends a DCCollection request whose outcome is
 * shown as a toast.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCCombo;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.HotComboListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ComboDetailActivity;
import com.soltalix.yilutong.ui.adapter.HotComboAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.List;

public class HotComboFragment extends BaseFragment implements IAdapterCallBack, AdapterView.OnItemClickListener {


    private ListView lvCombo;
    /**
     * Starts empty and is handed to the adapter in initWidget; adapterCallBack indexes it by the
     * row position the adapter reports.
     */
    private List<DCCombo> dataList = new ArrayList<>();
    private HotComboAdapter adapter;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_hot_combo;
    }

    @Override
    public void initWidget() {
        lvCombo = (ListView) getView(R.id.lv_combo);
        adapter = new HotComboAdapter(mContext, dataList, this);
        lvCombo.setAdapter(adapter);
    }

    @Override
    protected void fillData() {
        getData();

    }

    @Override
    protected void initLinsener() {
        lvCombo.setOnItemClickListener(this);
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        int type = (int) object;
        switch (type) {
            case 1:
                // The collection request is sent only when go2Login returns false.
                if (!LoginUtil.go2Login(mContext)) {
                    addCollection(dataList.get(positon));
                }
                break;
            case 2:
                DCCombo service = dataList.get(positon);
                // The link joins SERVER_URL, "/ITWay/" and the picture path of the first
                // sub-service, so a picUrl of "a.jpg" yields a link ending in "/ITWay/a.jpg".
                ShareUtils.share(mContext,"鸟厨上的"+service.getServiceName()+"很不错哦，你也来试试吧！", AppConstant.SERVER_URL + "/ITWay/" +service.getSubService().get(0).getPicUrl());
                break;
        }
    }

    /**
     * 列表点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is taken from the adapter rather than dataList and wrapped in a Bundle under
        // "bean", which goes into the intent under "item", so the detail screen has to unpack both
        // levels.
        DCCombo dcCombo = (DCCombo)parent.getAdapter().getItem(position);
        if (dcCombo!=null){
            Intent intent = new Intent(mContext, ComboDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", dcCombo);
            intent.putExtra("item", bundle);
            startActivity(intent);
        }
    }
    /**
     * 获取套餐信息
     */
    private void getData() {
        new RequestManage(mContext).findHotComobList(HotComboListRes.class, new UIDataListener<HotComboListRes>() {
            @Override
            public void onDataChanged(HotComboListRes hotComboListRes) {
                L.i("lzrtest", "套餐列表，返回结果：  " + getJsonString(hotComboListRes));
                // A null response or a null prmOut leaves the current list untouched.
                if (hotComboListRes != null && hotComboListRes.prmOut != null) {
                    // Clearing first makes each successful load replace the rows instead of
                    // appending to them, so repeated fillData calls do not duplicate entries.
                    dataList.clear();

                        for (DCCombo combo : hotComboListRes.prmOut) {
                            // Combos whose service name lacks this substring are dropped from
                            // prmOut.
                            if (combo.getServiceName().contains("一汤")) {
                                dataList.add(combo);
                            }
                        }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest", "套餐列表，错误码：  " + errorCode + ",  " + errorMessage);
                // The server's message is shown when present, otherwise a generic failure text.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showShort(mContext, errorMessage);
                } else {
                    ToastUtil.showShort(mContext, "数据请求失败");
                }
            }
        });
    }

    /**
     * 收藏套餐
     */
    private void addCollection(DCCombo dcCombo) {
        if (dcCombo != null) {
            DCCollection dcCollection = new DCCollection();
            dcCollection.setAccount(LoginUtil.getAccountInfo());
            // The record carries the current account, collection type 2 and the combo's service id
            // as serviceSellerId.
            dcCollection.setCollectionType(2);
            dcCollection.setServiceSellerId(dcCombo.getServiceId());
            dcCollection.setCollectionTime("");
            new RequestManage(mContext).addCollection(dcCollection, AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                @Override
                public void onDataChanged(AppResponseBean appResponseBean) {
                    L.i("lzrtest", "加入收藏，返回结果：  " + getJsonString(appResponseBean));
                    if (appResponseBean == null) {
                        ToastUtil.showShort(mContext, "收藏失败，请尝试重新收藏");
                    } else if (appResponseBean.rtnCode == 0) {
                        ToastUtil.showShort(mContext, "收藏成功");
                    }
                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {
                    L.i("lzrtest", "加入收藏， 错误码：  " + errorCode + ",  " + errorMessage);
                    // The already-collected case is checked first because its message is also
                    // non-empty and would otherwise be shown verbatim by the next branch.
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("已经收藏过")) {
                        ToastUtil.showShort(mContext, "您已收藏过此套餐");
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showShort(mContext, errorMessage);
                    } else {
                        ToastUtil.showShort(mContext, "数据请求失败");
                    }
                }
            });
        }
    }


}
