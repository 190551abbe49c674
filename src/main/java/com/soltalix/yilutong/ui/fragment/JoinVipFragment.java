/*
 * Shows one VIP card passed in through the fragment arguments and lets the user buy it by WeChat
 * or Alipay. onCreate reads the card and its list position, fillData shows name, price and bonus,
 * and the payment-method rows and checkboxes toggle isWeChat. pay builds a one-item DCOrder and
 * submits it through the request path that matches isWeChat, and the response starts payment via
 * PayBusiness. Results arrive later in payDone, which this fragment receives by registering with
 * PayBusiness in initLinsener; it shows a dialog and turns the pay button into a link to the order
 * list.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.VipBean;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.bean.res.WeiXinPayRes;
import com.soltalix.yilutong.business.PayBusiness;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.adapter.VipPrivilegeAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.Util;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功   能：加入Vip
 */
public class JoinVipFragment extends BaseFragment implements View.OnClickListener, PayBusiness.IPayCallBack {
    private VipPrivilegeAdapter adapter;
    private RelativeLayout rlWeChat;
    private RelativeLayout rlAlipay;
    private CheckBox cbAlipay;
    private CheckBox cbWeChat;
    private TextView tvCardName;
    private TextView tvPrice;
    private TextView tvGivingMoney;
    private Button btnPay;
    private VipBean bean;
    /**
     * Index of the card in the list it was picked from; here it only chooses the card background.
     */
    private int position;
    private LinearLayout llVipType;
    /**
     * 标识是否是微信,true微信
     */
    boolean isWeChat = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read once here, before the view exists, so fillData can use them later.
        bean = (VipBean)getBundleValue(bundle,TYPE_BEAN,"bean");
        position = (int)getBundleValue(bundle,TYPE_INT,"position");
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_join_vip;
    }

    @Override
    public void initWidget() {
        tvCardName = getView(R.id.tv_card_name);
        tvPrice = getView(R.id.tv_price);
        tvGivingMoney = getView(R.id.tv_giving_money);

        rlWeChat = getView(R.id.rl_wechart);
        rlAlipay = getView(R.id.rl_alipay);
        cbAlipay = getView(R.id.cb_alipay);
        cbWeChat = getView(R.id.cb_wechat);
        btnPay = getView(R.id.btn_pay);
        llVipType = getView(R.id.ll_vip_type);
    }

    @Override
    protected void fillData() {
        if (bean != null) {
            tvCardName.setText(bean.getServiceName());
            // Prices are truncated to whole numbers for display, and the bonus is list price minus
            // discount price, so 1200.0 and 1000.0 show as 1000 and 200.
            tvPrice.setText(String.valueOf(((int)bean.getServiceDiscountPrice())));
            tvGivingMoney.setText(String.valueOf(((int)(bean.getServicePrice()-bean.getServiceDiscountPrice()))));
            // The background cycles through five entries by position, so position 7 uses index 2.
            llVipType.setBackgroundResource(AppConstant.VIP_BACKGROUDS[position%5]);
        }
    }

    @Override
    protected void initLinsener() {
        rlWeChat.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        cbWeChat.setOnClickListener(this);
        cbAlipay.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        // Registering under this key is what routes payment results to payDone.
        PayBusiness.addListener("JoinVipFragment",this);
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.rl_wechart:
            // Tapping either the row or its checkbox selects the same method, and the other
            // checkbox is cleared so exactly one stays checked.
            case R.id.cb_wechat:
                isWeChat = true;
                cbAlipay.setChecked(false);
                cbWeChat.setChecked(true);
                break;
            case R.id.rl_alipay:
            case R.id.cb_alipay:
                isWeChat = false;
                cbAlipay.setChecked(true);
                cbWeChat.setChecked(false);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void pay() {

        // The order start time is the device's current local time, written as year-month-day and
        // 24-hour time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String orderStartTime = dateFormat.format(new Date());

        //订单项目
        List<OrderItemPrmin> dcOrderItems = new ArrayList<>();
        OrderItemPrmin dcOrderItem = new OrderItemPrmin();
        //订单项目数量
        dcOrderItem.serviceCount = "1";
        //所购买项目
        DCCookService dcCookService = new DCCookService();
        // The purchased item is a DCCookService holding only the card's service id, bought once.
        dcCookService.setServiceId(bean.getServiceId());
        dcOrderItem.service = dcCookService;
        dcOrderItems.add(dcOrderItem);

        DCOrder dcOrder = new DCOrder();
        dcOrder.setOrderItem(dcOrderItems);
        //订单下单时间
        dcOrder.setOrderStartTime(orderStartTime);
        //订单价格
        dcOrder.setOrderPrice(bean.getServiceDiscountPrice());
        //订单支付状态
        dcOrder.setOrderState(0);
        //订单简称
        dcOrder.setOrderTip(bean.getServiceName());
        //商品描述/订单描述
        dcOrder.setOrderDescribe("充值送好礼活动");
        //提交者的账户信息
        dcOrder.setAccount(LoginUtil.getAccountInfo());
        //手机IP
        dcOrder.setAppIp(Util.getIp(mContext));
        //订单类型
        dcOrder.setOrderType(4);
        //支付按钮设置支付中的属性
        btnPay.setClickable(false);
        // The button is disabled before the request so a second tap cannot submit another order.
        // payDone, or a failed submission, makes it clickable again.
        btnPay.setText("待支付");

        if (isWeChat) {
            // The WeChat path submits through submitServiceOrder with "2" and a null second
            // argument, and hands the returned WeiXinPayRes to PayBusiness to build the payment
            // request.
            new RequestManage(mContext).submitServiceOrder("2", null, dcOrder, WeiXinPayRes.class, new UIDataListener<WeiXinPayRes>() {
                @Override
                public void onDataChanged(WeiXinPayRes weiXinPayRes) {
                    L.i("lzrtest", "开通vip，返回结果： " + getJsonString(weiXinPayRes));
                    // 调起微信支付
                    PayBusiness payBusiness = new PayBusiness(mContext);
                    payBusiness.genPayReq(weiXinPayRes, 4);
                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {
                    L.i("lzrtest", "开通vip，提交订单错误：  " + errorCode + "   " + errorMessage);
                    ToastUtil.showShort("对不起，订单提交失败");
                    btnPay.setText("立即支付");
                    btnPay.setClickable(true);
                }
            });
        } else {

                // The Alipay path creates the order with makerOrder and passes the response's
                // prmOut to aliPay.
                new RequestManage(mContext).makerOrder(dcOrder, MakeOrderRes.class,new UIDataListener<MakeOrderRes>() {
                    @Override
                    public void onDataChanged(MakeOrderRes makeOrderRes) {
                        new PayBusiness(mContext).aliPay(makeOrderRes.prmOut);
                    }

                    @Override
                    public void onErrorHappened(String errorCode, String errorMessage) {
                        ToastUtil.showShort("对不起，订单提交失败");
                        btnPay.setText("立即支付");
                        btnPay.setClickable(true);
                    }
                });
            }

    }

    @Override
    public void payDone(int errCode) {
        // Payment results can arrive after the fragment has left its activity, and returning here
        // avoids building dialogs for a detached fragment; codes other than 0 and 1 leave the
        // dialogs and the button unchanged.
        if (getActivity() == null) {
            return;
        }
        // 取消
        if (1 == errCode) {
            // On cancellation the dialog's confirm opens MainTabActivity with tag "pay";
            // FLAG_ACTIVITY_CLEAR_TOP brings a running instance forward and closes the screens
            // above it.
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("支付已撤销,请继续支付")
                    .setContentText("查看订单")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent();// 创建Intent对象
                            intent.setClass(mContext, MainTabActivity.class);
                            intent.putExtra("tag", "pay");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);//页面转入改变
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetDialog) {

                        }
                    })
                    .show();
            btnPay.setText("支付失败,请继续支付");
            btnPay.setClickable(true);
            // Replacing the listener means later taps open the order list instead of calling pay
            // again.
            btnPay.setOnClickListener(new GoToOrderList());
        }
        // 成功
        else if (errCode == 0) {
            // Success navigates the same way as cancellation but also passes page 0.
            new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("购买成功")
                    .setContentText("查看订单")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent();// 创建Intent对象
                            intent.setClass(mContext, MainTabActivity.class);
                            intent.putExtra("tag", "pay");
                            intent.putExtra("page",0);

                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);//页面转入改变
                        }
                    })
                    .show();

            btnPay.setText("支付成功");
            btnPay.setClickable(true);
            // As after cancellation, the button now leads to the order list.
            btnPay.setOnClickListener(new GoToOrderList());
        }
    }

    /**
     * Opens MainTabActivity with only FLAG_ACTIVITY_CLEAR_TOP and no extras.
     */
    class GoToHome implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();// 创建Intent对象
            intent.setClass(mContext, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);//页面转入改变

        }
    }

    /**
     * Becomes the pay button's listener once payDone has run; it opens MainTabActivity with tag
     * "pay" but, unlike the success dialog, without a page extra.
     */
    class GoToOrderList implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();// 创建Intent对象
            intent.setClass(mContext, MainTabActivity.class);
            intent.putExtra("tag", "pay");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);//页面转入改变

        }
    }
}
