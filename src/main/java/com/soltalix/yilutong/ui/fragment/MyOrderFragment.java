/*
 * Shows the user's orders for one order state as a pinned-header list grouped by order kind, and
 * carries out the actions each row offers. requestOrder fetches the list for orderState, and
 * initData splits the reply into headings and order lists that the adapter holds by reference. Row
 * buttons come back through adapterCallBack. For service and pay actions it first stores the
 * tapped order in payOrder, because the later dialog and pay callbacks read that field rather than
 * a parameter. Payment results arrive in payDone, which reloads for states "1" and "2". The
 * comment screen returns through callBack, which also reloads.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCOrderList;
import com.soltalix.yilutong.bean.DCResponse;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.FinishServiceRes;
import com.soltalix.yilutong.bean.res.prmout.CheckMyOrderListRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.CommentAddActivity;
import com.soltalix.yilutong.ui.ShopDetailActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.MyAllOrderStateAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ListUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.Util;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.PayDialog;
import com.soltalix.yilutong.widget.pinnedheader.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 * Use the {@link MyOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyOrderFragment extends BaseFragment implements IAdapterCallBack,PayBusiness.IPayCallBack, PayDialog.IPayTypeCallBack, CommentAddFragment.ICommnetEnd {
    /**
     * Values read from the row buttons' view tags in adapterCallBack: 1 starts service, 2 ends it
     * and 3 confirms completion. The contactChef branch also checks a tag of 5, which has no
     * constant here.
     */
    public static final int TAG_SERVICE_START = 1;
    public static final int TAG_SERVICE_END = 2;
    public static final int TAG_SERVICE_AFFIRM = 3;

    private PinnedHeaderListView myOrderList;

    /**
     * Order state sent to checkMyOrder. It is "1" until fillData, a visibility change or callBack
     * replaces it with mParam1, and payDone compares it with "1" and "2".
     */
    private String orderState = "1";
    private MyAllOrderStateAdapter cookMyOrderAdapter;

    /**
     * Maps each heading to its orders and is filled only by initData. The adapter gets this object
     * when it is built, so it must be cleared and refilled in place, not replaced.
     */
    private Map<String , List<DCOrder>> oderList = new HashMap<>();
    /**
     * Headings in display order. Each entry is also a key of oderList.
     */
    private List<String> key = new ArrayList<>();
    /**
     * Last pay dialog shown. chooseCallBack dismisses it before starting a payment.
     */
    private PayDialog dialog;
    /**
     * Order targeted by the most recent service or pay action. startOrder, completeOrder, the
     * completion dialog and chooseCallBack read it when their callbacks fire, so it must be set
     * before any of them runs. A later tap on another row replaces it.
     */
    private DCOrder payOrder;


    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_myorder;
    }

    @Override
    public void initWidget() {
        myOrderList = (PinnedHeaderListView) getView(R.id.myOrderList);

    }

    @Override
    public void onResume() {
        // Reloads on every resume without the progress indicator, so returning from the dialer, a
        // payment or another screen shows current states.
        super.onResume();
        requestOrder(orderState,false);
    }

    /**
     * Each time the page becomes visible, the state is reset from mParam1 and the list is reloaded
     * with the progress indicator. onResume reloads without it. A pager gives the hint before
     * onCreate too; that first load is left to onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isResumed()){
            orderState = mParam1;
            requestOrder(orderState,true);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @return A new instance of fragment MyOrderFragment.
     */
    public static MyOrderFragment newInstance(String param1, String param2) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fillData() {
        // Uses myOrderList, so initWidget must have set it first. The adapter receives the same
        // key and oderList objects that initData later clears and refills.
        orderState = mParam1;
        cookMyOrderAdapter = new MyAllOrderStateAdapter(mContext,key,oderList,this);
        cookMyOrderAdapter.setType(mParam1);
        myOrderList.setAdapter(cookMyOrderAdapter);
    }

    /**
     * Rebuilds the sections from one reply. Both collections are cleared first, so a reload never
     * appends to the old content. Each group is added only when it is non-empty, so a state with
     * no orders gives the adapter zero sections. For example, a reply holding only bento and
     * cleaner orders gives key two headings and a map with those two entries.
     */
    private void initData(DCOrderList dcOrderList){
        key.clear();
        oderList.clear();
        List<DCOrder> cookList = dcOrderList.getCookList();
        List<DCOrder> cleanerList = dcOrderList.getCleanerList();
        List<DCOrder> nativeProductsList = dcOrderList.getNativeProductsList();
        List<DCOrder> specilList = dcOrderList.getSpecilList();
        List<DCOrder> chargeCardList = dcOrderList.getChargeCardList();
        List<DCOrder> bentoList = dcOrderList.getBentoList();
        // These blocks fix the section order: bento, cook, cleaner, daily limited, native
        // products, then charge cards. That differs from the order the getters are read in. The
        // heading text is both the section label and the map key.
        if (!ListUtil.isEmpty(bentoList)){
            key.add("航空餐订单");
            oderList.put("航空餐订单",bentoList);
        }

        if (!ListUtil.isEmpty(cookList)){
            key.add("厨师订单");
            oderList.put("厨师订单",cookList);
        }

        if (!ListUtil.isEmpty(cleanerList)){
            key.add("清洁订单");
            oderList.put("清洁订单",cleanerList);
        }

        if (!ListUtil.isEmpty(specilList)){
            key.add("今日限购");
            oderList.put("今日限购",specilList);
        }

        if (!ListUtil.isEmpty(nativeProductsList)){
            key.add("土特产订单");
            oderList.put("土特产订单",nativeProductsList);
        }

        if (!ListUtil.isEmpty(chargeCardList)){     // 充值卡订单
            key.add("充值卡订单");
            oderList.put("充值卡订单",chargeCardList);
        }

        // Hands the refilled collections to the adapter. They are the same objects it was built
        // with.
        cookMyOrderAdapter.setDataChange(key,oderList);
    }

    /**
     * Fetches the orders for the given state, and isShowProcss sets whether RequestManage shows
     * its progress indicator. A new RequestManage is made for each call. On error nothing happens:
     * no toast is shown and the list keeps whatever it last showed.
     */
    private void requestOrder(String oderState,boolean isShowProcss){
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.setShowProcess(isShowProcss);

        requestManage.checkMyOrder(oderState, CheckMyOrderListRes.class, new UIDataListener<CheckMyOrderListRes>() {
            @Override
            public void onDataChanged(CheckMyOrderListRes data) {
                L.e(data.toString());
                // prmOut carries the grouped lists that initData turns into sections.
                initData(data.prmOut);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected void initLinsener() {
        // Registers under the fixed key "MyOrderFragment", so PayBusiness can report payment
        // outcomes to payDone.
        PayBusiness.addListener("MyOrderFragment",this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Handles every row button the adapter reports. object is the tapped row's DCOrder and view is
     * the button. The button's id picks the action, and for some buttons its tag picks the step.
     * positon is not read.
     */
    @Override
    public void adapterCallBack(Object object, View view, int positon) {
        switch (view.getId()){
            case R.id.startClean:
            {
                // This branch expects an Integer tag on the button. Tag values other than 1 and 2
                // do nothing.
                DCOrder order = (DCOrder) object;
                payOrder = order;
                int tag = (Integer) view.getTag();
                switch (tag){
                    case TAG_SERVICE_START:
                        startOrder();
                        break;
                    case TAG_SERVICE_END:
                        completeOrder();
                        break;
                    default:
                        break;
                }

                break;
            }

            case R.id.contactCleanKf: {      //客服电话

                // Opens the dialer with a fixed number. ACTION_DIAL only fills in the number, and
                // the user must place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);

                break;
            }

            case R.id.go2comment: {   //去   评论
                go2Comment((DCOrder)object);
                break;
            }
            case R.id.done: {   //1 开始服务  2 结束服务 3 确认
                payOrder = (DCOrder)object;
                // A missing tag leaves 0, which matches no case, so the tap does nothing.
                int tag=0;
                if (view.getTag()!=null){
                    tag = (int) view.getTag();
                }
                switch (tag){
                    case TAG_SERVICE_START: //订单
                    {
                        startOrder();
                        break;
                    }
                    case TAG_SERVICE_END: {//结束服务
                        completeOrder();
                        break;
                    }

                    case TAG_SERVICE_AFFIRM: {   //完成订单

                        // Confirming sends compeleteOrder with payOrder's number. On success the
                        // list reloads silently and a second prompt offers the comment screen for
                        // the same order.
                        payOrder = (DCOrder)object;
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定完成定订单?")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                        if (payOrder!=null){
                                            RequestManage requestManage = new RequestManage(mContext);
                                            requestManage.compeleteOrder(payOrder.getOrderNum(), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                                                @Override
                                                public void onDataChanged(AppResponseBean data) {
                                                    requestOrder(orderState,false);
                                                    sweetAlertDialog.dismiss();

                                                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("立即评价")
                                                            .setCancelText("取消")
                                                            .setConfirmText("确定")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    // Uses the captured row order rather than payOrder,
                                                                    // so a later tap on another row does not change
                                                                    // which order is commented.
                                                                    go2Comment((DCOrder)object);
                                                                    sweetAlertDialog.dismiss();
                                                                }
                                                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.dismiss();
                                                        }
                                                    }) .show();
                                                }

                                                @Override
                                                public void onErrorHappened(String errorCode, String errorMessage) {
                                                    ToastUtil.showShort("完成订单失败");
                                                }
                                            });
                                        }else {
                                            ToastUtil.showShort("订单异常");
                                        }
                                        // Runs right after the request is started, so the confirm
                                        // prompt closes whether the request later succeeds or
                                        // fails.
                                        sweetAlertDialog.dismiss();
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }) .show();
                        break;
                    }

                    default:
                        break;
                }

                break;
            }

            case R.id.contactChef: {

                int tag=0;
                if (view.getTag()!=null){
                    tag = (int) view.getTag();
                }

                final DCOrder dcOrder = (DCOrder)object;
                // Tag 5 turns this button into cancel, which calls orderRefund and reloads on
                // success. Otherwise it opens the dialer with the seller's number (ACTION_DIAL,
                // as the other phone buttons), which needs no permission.
                if (tag == 5){   // 取消订单
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("您确定要取消订单?")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The prompt closes before orderRefund is sent, so a failure
                                    // shows only the toast.
                                    sweetAlertDialog.dismiss();
                                    RequestManage requestManage = new RequestManage(mContext);
                                    requestManage.orderRefund(dcOrder.getOrderNum(), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                                        @Override
                                        public void onDataChanged(AppResponseBean data) {
                                            requestOrder(orderState,false);
                                        }

                                        @Override
                                        public void onErrorHappened(String errorCode, String errorMessage) {
                                            ToastUtil.showShort("取消订单失败");
                                        }
                                    });
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                }else {
                    // The number comes from the order's seller, so the seller must be set on any
                    // row that shows this button without tag 5.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((DCOrder) object).getSeller().getSellerTel()));
                    startActivity(callIntent);
                }

                break;
            }

            case R.id.delete: {    //删除订单
                // Deletion sends getOrderId, not the order number the other actions send. Success
                // reloads with the progress indicator, and failure only shows a toast.
                final DCOrder deleteOrder = (DCOrder) object;

                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("您确定要删除订单?")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                RequestManage requestManage = new RequestManage(mContext);
                                requestManage.deleteNoPay(deleteOrder.getOrderId(), DCResponse.class, new UIDataListener<DCResponse>() {
                                    @Override
                                    public void onDataChanged(DCResponse data) {
                                        ToastUtil.showShort("删除成功");
                                        requestOrder(orderState,true);
                                    }

                                    @Override
                                    public void onErrorHappened(String errorCode, String errorMessage) {
                                        ToastUtil.showShort("删除失败");
                                    }
                                });
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();

                break;
            }

            case R.id.contactKf: {   //客服电话

                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Bento orders dial the seller's own number, and every other kind dials the fixed
                // number.
                String diaNum = "4000000000";
                DCOrder order = (DCOrder) object;
                if (MyAllOrderStateAdapter.isBento(order)) {
                    diaNum = order.getSeller().getSellerTel();
                }
                Uri data = Uri.parse("tel:" + diaNum);
                intent.setData(data);
                startActivity(intent);

                break;
            }

            case R.id.go2pay:
            {
                // Stored before the dialog opens, because chooseCallBack reads payOrder when the
                // user picks a method.
                payOrder = (DCOrder) object;
                dialog = new PayDialog(mContext,this);
                dialog.setPayOrder(payOrder);
                dialog.show();
                break;
            }
            case R.id.chefView: {   //去  厨师页面
                DCOrder dcOrder = (DCOrder)object;
                Intent chefDetail;
                // Bento orders open the shop page and other kinds open the chef page. Both get the
                // seller id as a String under "chefId", so seller id 42 becomes "42".
                if (MyAllOrderStateAdapter.isBento(dcOrder)) {
                    chefDetail = new Intent(mContext, ShopDetailActivity.class);
                } else {
                    chefDetail = new Intent(mContext, ChefDetailActivity.class);
                }
                chefDetail.putExtra("chefId","" + dcOrder.getSeller().getSellerId());
                startActivity(chefDetail);
            }
        }
    }

    // 去评论
    private void go2Comment(DCOrder order) {
        Intent comment = new Intent(mContext, CommentAddActivity.class);
        CommentAddFragment.commnetEnd = MyOrderFragment.this;
        Bundle bundle = new Bundle();
        bundle.putParcelable("item",order);
        comment.putExtra("tag",bundle);
        startActivity(comment);
    }

    /**
     * Asks for confirmation, then sends startService with payOrder's number, so adapterCallBack
     * must already have set payOrder. On success it reloads silently and shows a success dialog. A
     * null payOrder only shows a toast.
     */
    private void startOrder(){   //开始服务
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("您即将开始订单")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (payOrder!=null){
                            RequestManage requestManage = new RequestManage(mContext);
                            requestManage.startService(payOrder.getOrderNum(), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                                @Override
                                public void onDataChanged(AppResponseBean data) {
                                    requestOrder(orderState,false);
                                    new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("您已开始服务")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                }
                                            }).show();
                                }

                                @Override
                                public void onErrorHappened(String errorCode, String errorMessage) {
                                    ToastUtil.showShort("开始服务失败");
                                }
                            });
                        }else {
                            ToastUtil.showShort("订单异常");
                        }
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }) .show();
    }

    /**
     * Confirms, then calls finishService with the order type and the order number. The reply's
     * prmOut picks the next step: "0" offers the comment screen, and any other value shows a
     * prompt to pay.
     */
    private void completeOrder(){        //完成订单

        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("您即将完成订单")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (payOrder!=null){
                            RequestManage requestManage = new RequestManage(mContext);
                            // The order type is turned into a string by concatenation, so type 2
                            // becomes "2".
                            requestManage.finishService(payOrder.getOrderType()+"", payOrder.getOrderNum(), FinishServiceRes.class, new UIDataListener<FinishServiceRes>() {
                                @Override
                                public void onDataChanged(final FinishServiceRes data) {
                                    // The list reloads at once in both outcomes, before the user
                                    // answers the follow-up prompt.
                                    requestOrder(orderState,false);
                                    if (!TextUtils.isEmpty(data.prmOut)&&"0".equals(data.prmOut)){
                                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("立即评价")
                                                .setCancelText("取消")
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        // payOrder is read when this button is tapped, so it
                                                        // refers to whichever order was stored last.
                                                        go2Comment(payOrder);
                                                        sweetAlertDialog.dismiss();
                                                    }
                                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                            }
                                        }) .show();

                                    }else {
                                        String showTxt = "您已结束服务,请您支付";
                                        new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(showTxt)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        try {
                                                            // A non-empty prmOut other than "0" is read as the
                                                            // amount due and replaces the order price before the
                                                            // pay dialog opens, so "128.5" sets the price to
                                                            // 128.5. An empty prmOut just closes the prompt, and
                                                            // a value Double.valueOf cannot parse is caught and
                                                            // printed.
                                                            if (!TextUtils.isEmpty(data.prmOut)&&!"0".equals(data.prmOut)){
                                                                payOrder.setOrderPrice(Double.valueOf(data.prmOut));
                                                                dialog = new PayDialog(mContext,MyOrderFragment.this);
                                                                dialog.setPayOrder(payOrder);
                                                                dialog.show();
                                                            }
                                                            sweetAlertDialog.dismiss();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).show();
                                    }
                                }

                                @Override
                                public void onErrorHappened(String errorCode, String errorMessage) {
                                    ToastUtil.showShort("出错");
                                }
                            });
                        }else {
                            ToastUtil.showShort("订单异常");
                        }
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void payDone(int flag) {
        if (flag==0){
            ToastUtil.showShort("支付成功");
        }else if (flag == 1){
            ToastUtil.showShort("支付失败");
        }
        if ("1".equals(orderState)||"2".equals(orderState)){
            requestOrder(orderState,false);
        }
    }


    @Override
    public void chooseCallBack(int index, Object object) {
        switch (index){
            case 1://支付 取消

                // The null and isShowing checks let this run even when no dialog was created or it
                // is already closed.
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                break;

            case 2://微信支付
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                PayBusiness payBusiness = new PayBusiness(mContext);
                // Sends the order id as a string, the device IP from Util.getIp and the order
                // type. The other payment option passes the whole order to aliPay instead.
                payBusiness.getPayInfo(payOrder.getOrderId()+"",Util.getIp(mContext),payOrder.getOrderType());
                break;
            case 3://支付宝
                if (dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                PayBusiness aliPayBuness = new PayBusiness(mContext);
                aliPayBuness.aliPay(payOrder);
                break;
            default:
                break;
        }
    }

    @Override
    public void callBack() {       //评论结束
        orderState = mParam1;
        requestOrder(orderState,true);
        CommentAddFragment.commnetEnd = null;
    }
}
