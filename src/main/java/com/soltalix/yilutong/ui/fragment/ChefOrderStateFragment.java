/*
 * Shows one list of a chef's orders, chosen by mParam1 from newInstance, and handles the buttons
 * on each row. fillData picks the adapter and loads the list when the page is visible, and
 * setUserVisibleHint reloads it on each later showing. Each load fetches the list through
 * RequestManage and hands it to the adapter. Row clicks arrive through adapterCallBack, which
 * opens a confirm dialog for refusing or accepting an order, or starts the dialer. A successful
 * refuse or accept reloads the list with the saved state.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.CheckMyOrderRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.ChefGoingOrderAdapter;
import com.soltalix.yilutong.ui.adapter.ChefHandlessOrderAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.MyBaseAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.List;

public class ChefOrderStateFragment extends BaseFragment implements IAdapterCallBack{

    private ListView myOrderList;
    /**
     * Starts empty and is replaced, not filled, by each successful load; the adapter receives the
     * new list through setDateChange.
     */
    private List<DCOrder> orderBeans = new ArrayList<>();

    private MyBaseAdapter cookMyOrderAdapter;

    /**
     * Holds the filter last sent; the refuse and accept callbacks reload the list with it.
     */
    private String state;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_chef_myorder;
    }

    @Override
    public void initWidget() {
        myOrderList = (ListView) getView(R.id.myOrderList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches each time the page becomes visible, so a pager tab reloads whenever it is shown.
        // A pager gives the hint before onCreate too; that first load is left to fillData.
        if(getUserVisibleHint() && rootView != null){
            state = mParam1;
            requetData(state,true);
        }

    }

    /**
     * Both values travel in the arguments bundle under "param1" and "param2", so they survive the
     * system recreating the fragment through the empty constructor.
     */
    public static ChefOrderStateFragment newInstance(String adapterType, String param2) {
        ChefOrderStateFragment fragment = new ChefOrderStateFragment();
        Bundle args = new Bundle();
        args.putString("param1", adapterType);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ChefOrderStateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fillData() {
        // "1" gets ChefHandlessOrderAdapter, while "2" and "3" share ChefGoingOrderAdapter. Any
        // other value leaves cookMyOrderAdapter null. Both adapters share orderBeans and report
        // row clicks back to this fragment.
        if("1".equals(mParam1)){
            cookMyOrderAdapter = new ChefHandlessOrderAdapter<>(mContext, orderBeans,this);
        }
        else if("2".equals(mParam1)){
            cookMyOrderAdapter = new ChefGoingOrderAdapter<>(mContext, orderBeans,this);
        }
        else if("3".equals(mParam1)){
            cookMyOrderAdapter = new ChefGoingOrderAdapter<>(mContext, orderBeans,this);
        }
        myOrderList.setAdapter(cookMyOrderAdapter);
        // Loads only when the page is visible, so hidden tabs wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
            requetData(mParam1, true);
        }
    }

    /**
     * 获取大厨订单详情
     */
    private void requetData(String orderState, boolean showProcess) {
        // The filter sent is mParam1, which is saved in state for the dialog callbacks.
        state = mParam1;
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.getChefOrderDetailApply(state, CheckMyOrderRes.class, new UIDataListener<CheckMyOrderRes>() {
            @Override
            public void onDataChanged(CheckMyOrderRes data) {
                L.e(data.toString());
                // Replaces the list with the response's prmOut and pushes it to the adapter. A
                // failure only logs, so the list already on screen stays.
                orderBeans = data.prmOut;
                cookMyOrderAdapter.setDateChange(orderBeans);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.e("请求失败");
            }
        });
    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        // Dispatches on the id of the clicked child view. object is the row's DCOrder and is cast
        // only in the branches that use it. Ids other than these four are ignored.
        switch (viewId.getId()) {
            case R.id.refuse:// 拒绝接单
                handleRefuse((DCOrder) object);
                break;
            case R.id.receive:// 确认接单
                handleReceive((DCOrder) object);
                break;
            case R.id.contactKf:// 联系客服
                // ACTION_DIAL opens the dialer prefilled with a fixed service number, and the user
                // still has to place the call.
                Intent contactCleanKf = new Intent(Intent.ACTION_DIAL);
                Uri dataClean = Uri.parse("tel:" + "4000000000");
                contactCleanKf.setData(dataClean);
                startActivity(contactCleanKf);
                break;
            case R.id.contactCustomer://联系顾客
                // ACTION_DIAL opens the dialer and needs no permission. The number is the contact
                // telephone on the order's address.
                Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+((DCOrder) object).getAddress().getAddressLinkmanTel()));
                startActivity(callIntent);
                break;
        }
    }

    private void handleRefuse(final DCOrder object) {
        // Asks for confirmation before refusing. Confirm sends the order number to chefRefuseOrder
        // and dismisses the dialog at once, without waiting for the reply. On success the list
        // reloads silently, and an error shows nothing.
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("您真的要拒绝该单吗?").setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                RequestManage requestManage = new RequestManage(mContext);
                requestManage.chefRefuseOrder(object.getOrderNum(), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean data) {
                        requetData(state, false);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                    }
                });
                sDialog.dismiss();
            }
        }).show();
    }

    /**
     * Uses the same flow for accepting, but identifies the order by its id turned into a string.
     * Both outcomes show a toast, and success also reloads the list.
     */
    private void handleReceive(final DCOrder object) {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("确认接单?").setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                RequestManage requestManage = new RequestManage(mContext);
                requestManage.acceptOrderApply(object.getOrderId() + "", AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean data) {
                        ToastUtil.showShort("接单成功");
                        requetData(state, false);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        ToastUtil.showShort("接单异常,请尽快联系客服处理");
                    }
                });
                sDialog.dismiss();
            }
        }).show();
    }
}
