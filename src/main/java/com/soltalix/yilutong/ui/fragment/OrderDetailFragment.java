/*
 * Shows a checkout screen for either one product passed in the arguments or the goods of one type
 * loaded from the local goods database, with a delivery address, the item list, totals and a
 * choice of three payment methods. onCreate reads the arguments, initWidget binds the views and an
 * adapter over the shared goodsList, fillData fills that list and computes totalPrice and count,
 * and onStart shows the stored default address, which the address screen's result can later
 * replace. Pressing pay builds a DCOrder from goodsList, totalPrice, address and orderType. It
 * then either hands the order to a password-confirmation activity or submits it to the server for
 * a WeChat or Alipay payment. PayBusiness reports the outcome through payDone, which shows a
 * dialog and switches the pay button to opening the order list.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.PasswordActivity;
import com.soltalix.yilutong.ui.PasswordComfirmActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.OrderAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.Util;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.db.DCGoodsDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.FixedListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 进行购物车的显示
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener,IAdapterCallBack ,PayBusiness.IPayCallBack {
    private RelativeLayout rlPackage;
    private RelativeLayout rlWechat;
    private RelativeLayout rlAlipay;
    private CheckBox cbPackage;
    private CheckBox cbWechat;
    private CheckBox cbAlipay;
    private FixedListView lvOrder;
    private TextView tvConsignee;
    private TextView tvTel;
    private TextView tvAddress;
    private TextView tvBuyNum;
    private TextView tvPrice;
    private TextView tvAccountBalance;
    private TextView tvPayMoney;
    private ButtonRectangle btnPay;
    private LinearLayout llAddress;
    private DCAddress address;
    private OrderAdapter adapter;
    private List<DCGoods> goodsList = new ArrayList<>();
    /**
     * Any non-zero value makes fillData load the stored goods of that type, while 0 uses only the
     * single product argument; values 2 and 3 also fix orderDescribe and orderType in onCreate.
     */
    private int type;
    private DCGoods product;
    /**
     * Sum of price times count over goodsList; it is shown on screen and sent as the order price.
     */
    private double totalPrice = 0;
    private String orderDescribe;
    /**
     * Total number of items across goodsList, shown in tvBuyNum.
     */
    private int count = 0;
    //1：账户支付  2：微信支付    3：支付宝支付
    private int payType = 1;
    /**
     * Sent as the order type and passed to genPayReq; read from the arguments, then forced to 5
     * for type 2 and to 3 for type 3.
     */
    private int orderType = 5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (int)getBundleValue(bundle,TYPE_INT,"type");
        orderType = (int)getBundleValue(bundle,TYPE_INT,"orderType");
        product = (DCGoods)getBundleValue(bundle,TYPE_BEAN,"goods");
        // Worked case: type 2 gives orderType 5 whatever the arguments held. With type 0 and a
        // product, the description is the product's service name and orderType keeps the argument
        // value. With neither, orderDescribe stays null.
        if(type == 2){
            orderDescribe = "今日特价";
            orderType = 5;
        }else if(type == 3){
            orderDescribe = "土特产";
            orderType = 3;

        }else if(product != null){
            orderDescribe = product.getServiceName();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // accountId stays empty when no account is logged in.
        String accountId = "";
        if(LoginUtil.getAccountInfo() != null){
            accountId = LoginUtil.getAccountInfo().getAccountId()+"";
        }
        List<DCAddress> addressList = DCAddressDaoHelper.getInstance().getDefaultAddress(accountId);
        // Only the first default address is used. With none, prompts are shown and address keeps
        // its previous value, so pay() refuses while it is still null.
        if(addressList != null && addressList.size() > 0){
            address = addressList.get(0);
            initAddress();
        }else{
            tvConsignee.setText("请点击输入");
            tvTel.setText("");
            tvAddress.setText("请点击输入");
        }
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initWidget() {
        tvConsignee = (TextView) getView(R.id.tv_consignee);
        tvTel = (TextView) getView(R.id.tv_tel);
        tvAddress = (TextView) getView(R.id.tv_address);
        tvBuyNum = (TextView) getView(R.id.tv_buy_num);
        tvPrice = (TextView) getView(R.id.tv_price);
        tvAccountBalance = (TextView) getView(R.id.tv_account_balance);
        tvPayMoney = (TextView) getView(R.id.tv_pay_money);
        btnPay = (ButtonRectangle) getView(R.id.btn_pay);
        cbPackage = (CheckBox) getView(R.id.cb_package);
        cbWechat = (CheckBox) getView(R.id.cb_wechat);
        cbAlipay = (CheckBox) getView(R.id.cb_alipay);
        rlPackage = (RelativeLayout) getView(R.id.rl_package);
        rlWechat = (RelativeLayout) getView(R.id.rl_wechart);
        rlAlipay = (RelativeLayout) getView(R.id.rl_alipay);
        llAddress = (LinearLayout) getView(R.id.ll_address);
        lvOrder = (FixedListView) getView(R.id.lv_order);
        // The balance label is only filled for a logged-in account.
        if(LoginUtil.getAccountInfo() != null){

            tvAccountBalance.setText("账户余额("+LoginUtil.getAccountInfo().getAccountFund()+")");
        }
        // The adapter holds goodsList itself, so fillData refills that list in place and notifies
        // the adapter instead of replacing it; this fragment receives the adapter's callbacks.
        adapter = new OrderAdapter(mContext,goodsList,this);
        lvOrder.setAdapter(adapter);
    }

    @Override
    protected void fillData() {
        if(type != 0) {
            goodsList.clear();
            goodsList.addAll(DCGoodsDaoHelper.getInstance().getDataByType(type,LoginUtil.getUserName()));
            adapter.notifyDataSetChanged();
            // Example: stored goods priced 10.0 x2 and 5.5 x1 give totalPrice 25.5 and count 3,
            // shown as ￥25.5 and 3.
            for (DCGoods goods : goodsList) {
                totalPrice = totalPrice + (goods.getPrice() * goods.getCount());
                count = (count + goods.getCount());
            }
            tvPayMoney.setText("￥" + totalPrice);
            tvPrice.setText("￥" + totalPrice);
            tvBuyNum.setText("" + count);
        }else{
            if(product != null) {
                goodsList.clear();
                goodsList.add(product);
                adapter.notifyDataSetChanged();
                // Single-product case: 12.0 x3 gives ￥36.0. The count field is not set here;
                // tvBuyNum shows the product's count directly.
                totalPrice = product.getPrice() * product.getCount();
                tvPayMoney.setText("￥" + totalPrice);
                tvPrice.setText("￥" + totalPrice);
                tvBuyNum.setText("" + product.getCount());
            }
        }
    }

    @Override
    protected void initLinsener() {
        btnPay.setOnClickListener(this);
        cbPackage.setOnClickListener(this);
        cbAlipay.setOnClickListener(this);
        cbWechat.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rlPackage.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        // Registers under the key OrderDetailFragment so PayBusiness can call payDone when a
        // payment finishes.
        PayBusiness.addListener("OrderDetailFragment",this);
    }

    @Override
    public void onClick(View view) {
        // A method's row and its checkbox share one case, which checks only that box and sets
        // payType to match.
        switch (view.getId()){
            case R.id.btn_pay://立刻支付

                pay();
                break;
            case R.id.rl_package:
            case R.id.cb_package://选着钱包支付
                payType = 1;
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cbPackage.setChecked(true);
                break;
            case R.id.rl_wechart: //选着微信支付
            case R.id.cb_wechat:
                payType = 2;
                cbAlipay.setChecked(false);
                cbWechat.setChecked(true);
                cbPackage.setChecked(false);
                break;
            case R.id.rl_alipay: //选着支付宝支付
            case R.id.cb_alipay:
                payType = 3;
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                cbPackage.setChecked(false);
                break;
            case R.id.ll_address: //点击进入地址列表
                Intent aIntent = new Intent(mContext,AddressActivity.class);
                // Request code 2000 is matched in onActivityResult to take the chosen address.
                startActivityForResult(aIntent,2000);
                break;
            default:
                break;
        }
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {
        // 数量已写入列表中的商品,按整张清单重算总价和件数
        totalPrice = 0;
        // Both sums start from zero, so each callback reflects the list as it stands now rather
        // than adding to earlier totals.
        count = 0;
        for (DCGoods good : goodsList) {
            totalPrice = totalPrice + (good.getPrice() * good.getCount());
            count = (count + good.getCount());
        }
        tvPayMoney.setText("￥"+totalPrice);
        tvPrice.setText("￥"+totalPrice);
        tvBuyNum.setText(""+count);

    }

    /**
     * Builds one order from the current goods, total and address, then dispatches it by payType.
     * Without an address only a toast is shown and nothing is sent.
     */
    private void pay(){
        // The start time comes from the device clock, formatted as year-month-day
        // hours:minutes:seconds.
        String orderStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // This is a different DCAddress class from the local greenbean one; only its id is set
        // below.
        com.soltalix.yilutong.bean.DCAddress orderAddress = new com.soltalix.yilutong.bean.DCAddress();

        if(address == null){
            ToastUtil.showShort(mContext, "请选择地址");
        }else{
            List<OrderItemPrmin> orderItem = new ArrayList<OrderItemPrmin>();
            for (DCGoods goods : goodsList){

                // Each item carries only the quantity, as a string, and a service holding the
                // goods' service id.
                OrderItemPrmin itemPrmin = new OrderItemPrmin();
                itemPrmin.serviceCount = goods.getCount()+"";
                DCCookService service = new DCCookService();
                // intValue keeps only the low 32 bits of the long id.
                service.setServiceId(new Long(goods.getServiceId()).intValue());
                itemPrmin.service = service;
                orderItem.add(itemPrmin);
            }

            // Whichever payment branch runs uses this same order. Tip and describe both get
            // orderDescribe.
            final DCOrder order = new DCOrder();

            orderAddress.setAddressId(Integer.valueOf(address.getAddressId()));

            order.setAddress(orderAddress);
            order.setAccount(LoginUtil.getAccountInfo());
            order.setOrderStartTime(orderStartTime);
            order.setOrderItem(orderItem);
            order.setOrderPrice(totalPrice);
            order.setOrderState(0);
            order.setOrderType(orderType);
            order.setAppIp(Util.getIp(mContext));
            order.setOrderTip(orderDescribe);
            order.setOrderDescribe(orderDescribe);
            // Disabled while a network request is out; each error callback enables it again.
            btnPay.setClickable(false);
            if(payType == 1){
                // Wallet payment sends no request from here, so the button is enabled again at
                // once.
                btnPay.setClickable(true);
                // The balance is checked before the password. With a fund of 20 and a total of
                // 25.5, only the shortage toast appears.
                if(LoginUtil.getAccountInfo().getAccountFund()<totalPrice){
                    ToastUtil.showLong(mContext,"钱包余额不足，请利用其它方式支付");
                }
                else if(TextUtils.isEmpty(LoginUtil.getAccountInfo().getAccountPassword())){
                    ToastUtil.showShort("您还未设置密码,请先设置");
                    Intent intent = new Intent(mContext, PasswordActivity.class);
                    mContext.startActivity(intent);
                }
                else{
                    // PasswordComfirmActivity gets the order as a Parcelable plus the type, packed
                    // in a bundle under the extra key data.
                    Intent passwordIntent = new Intent(mContext, PasswordComfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order", order);
                    bundle.putInt("type",type);
                    passwordIntent.putExtra("data",bundle);
                    mContext.startActivity(passwordIntent);
                }
            }else if(payType == 2){
                RequestManage rm = new RequestManage(mContext);
                // Method code 2 is sent with the order. The response goes to genPayReq together
                // with orderType, and the local goods of this type are deleted as soon as the
                // order is created, before any payment result.
                rm.submitServiceOrder("2",null,order, WeiXinPayRes.class, new UIDataListener<WeiXinPayRes>() {
                    @Override
                    public void onDataChanged(WeiXinPayRes data) {
                        L.i("devtest","购物车，提交订单：  "+getJsonString(data));
                        new PayBusiness(mContext).genPayReq(data,orderType);
                        DCGoodsDaoHelper.getInstance().deleteAllByType(type);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        ToastUtil.showShort("生成订单失败"+errorMessage);
                        btnPay.setClickable(true);
                    }
                });
            }else if(payType == 3){
                RequestManage rm = new RequestManage(mContext);
                // The order is created first and its prmOut is passed to aliPay. This branch
                // deletes no local goods.
                rm.makerOrder(order, MakeOrderRes.class, new UIDataListener<MakeOrderRes>() {
                    @Override
                    public void onDataChanged(MakeOrderRes data) {
                        new PayBusiness(mContext).aliPay(data.prmOut);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        ToastUtil.showShort("订单提交失败"+errorMessage);
                        btnPay.setClickable(true);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address screen returns its pick in the bundle extra tag under key item. With no
        // data, the current address stays.
        switch (requestCode){
            case 2000:
                if(data !=null){
                    Bundle bundle = data.getBundleExtra("tag");
                    address = (DCAddress)getBundleValue(bundle,TYPE_BEAN,"item");
                    if(address != null){
                        initAddress();
                    }
                }
                break;
        }

    }

    /**
     * Callers check that address is non-null first. Shows the map text joined to the detail with
     * no separator, or the detail alone when the map text is empty.
     */
    private void initAddress() {
        if (TextUtils.isEmpty(address.getAddressMap())) {
            tvAddress.setText(address.getAddressDetail());
        } else {
            tvAddress.setText(address.getAddressMap() + address.getAddressDetail());
        }
        tvConsignee.setText(address.getAddressLinkman());
        tvTel.setText(address.getAddressLinkmanTel());
    }


    @Override
    public void payDone(int flag) {
        // The callback can arrive after the fragment has left its activity; in that case nothing
        // is shown.
        if(getActivity() != null){
            // Going by the dialogs, flag 1 means the payment was cancelled and 0 that it
            // succeeded; other values change nothing.
            if(1 == flag){
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("支付已撤销,请继续支付")
                        .setContentText("查看订单")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Returns to MainTabActivity with tag pay, clearing the
                                    // activities above it if it is already on the stack.
                                    Intent intent = new Intent();
                                    intent.setClass(mContext,MainTabActivity.class);
                                    intent.putExtra("tag","pay");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                            }
                        })
                        .show();
                // The button stays clickable but now opens the order list instead of paying again.
                btnPay.setText("支付失败,请到订单页面继续支付");
                btnPay.setClickable(true);
                btnPay.setOnClickListener(new GoToOrderList());
            }else if(flag == 0){
                new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("支付成功")
                        .setContentText("查看订单")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("tag","pay");
                                // Only the success path also passes page 0.
                                intent.putExtra("page",0);
                                intent.setClass(mContext,MainTabActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .show();
                ((TextView)btnPay.getChildAt(0)).setText("支付成功");
                btnPay.setClickable(true);
                btnPay.setOnClickListener(new GoToOrderList());
            }
        }
    }

    /**
     * Opens MainTabActivity with no extras, clearing the activities above it.
     */
    class GoToHome implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext,MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Like GoToHome but with tag pay; payDone installs it in place of the pay listener.
     */
    class GoToOrderList implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext,MainTabActivity.class);
            intent.putExtra("tag","pay");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
