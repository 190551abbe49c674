/*
 * Shows a cart of chosen cook services with the chef, appointment time and address, and turns them
 * into an order request. fillData reads the item list and an optional chef from the fragment
 * bundle, loads the default address from the local store and computes the total. onClick opens the
 * time picker, the address picker or the chef detail screen, or starts commintOrder. timeCallBack
 * takes the picked time and, when no chef was passed in, asks the server for one. The fields
 * seller, dcAddress, dishBuy and sum are filled by these steps and read when the order is
 * submitted.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gc.materialdesign.views.ButtonRectangle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.bean.greenbean.DCAddress;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.bean.res.AppResponseBean;
import com.soltalix.yilutong.bean.res.GetSellerRes;
import com.soltalix.yilutong.bean.res.MakeOrderRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.AddressActivity;
import com.soltalix.yilutong.ui.ChefDetailActivity;
import com.soltalix.yilutong.ui.MainTabActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.OrderCarAdapter;
import com.soltalix.yilutong.utils.ListUtil;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.date.DateUtil;
import com.soltalix.yilutong.utils.db.DCAddressDaoHelper;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.MyListView;
import com.soltalix.yilutong.widget.OrderOptionDialog;
import com.soltalix.yilutong.widget.TimePopu;
import com.soltalix.yilutong.widget.cardui.MyPlayCard;
import com.soltalix.yilutong.widget.cardui.objects.CardStack;
import com.soltalix.yilutong.widget.cardui.views.CardUI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as click listener, adapter callback target and TimePopu listener, so all three
 * kinds of callback arrive on this instance.
 */
public class OrderCarFragment extends BaseFragment implements IAdapterCallBack, View.OnClickListener,
        TimePopu.ITimePopuInterface {

    private MyListView orderList;
    private TextView tv_sum;
    private CardUI mCardView;
    private OrderCarAdapter cookDishOrderAdapter;
    private TextView et_time, et_address;
    private LinearLayout chefInfo, chefGoodAt;
    private ButtonRectangle commitOrder;
    private EditText et_remark;
    private TextView chefName, chefServiceCount;
    private RatingBar chefLevel;
    private ImageView chefImage;
    /**
     * Null until it is passed through the bundle or found by timeCallBack; commintOrder refuses to
     * submit while it is null.
     */
    private DCCookBean seller; // 厨师
    private TimePopu timePopu;
    /**
     * Set in fillData from the first item's type name and handed to each new TimePopu before it is
     * shown.
     */
    private boolean buyPrivate;  // 是否购买私房菜
    /**
     * Kept in a field so the dialog's own choice callback can dismiss it.
     */
    private OrderOptionDialog dialog;

    /**
     * Fragment的TAG
     */
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    final Calendar calendar = Calendar.getInstance();
    /**
     * A single LayoutParams object is shared by every good-at label, so margins set on it in
     * fillData also apply to labels added later in timeCallBack.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Built in fillData; the chef image load in timeCallBack reuses these options, so fillData has
     * to run before any time is picked.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 选择时间
     */
    private String orderTime = "";
    /**
     * 总计
     */
    private float sum = 0;  // 总金额

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_order_car;
    }

    public static final String GETARRESSJSON = "GETARRESSJSON";

    /**
     * Binds the views and preloads the time field with AppConstant.selectTime; commintOrder later
     * checks that text with DateUtil.isDate, so a preset value that is not a date blocks
     * submission until a time is picked.
     */
    @Override
    public void initWidget() {
        orderList = (MyListView) getView(R.id.orderList);
        mCardView = (CardUI) getView(R.id.cardsview);
        tv_sum = (TextView) getView(R.id.tv_sum);
        et_time = (TextView) getView(R.id.et_time);
        et_time.setText(AppConstant.selectTime);
        et_address = (TextView) getView(R.id.et_address);
        et_time.setOnClickListener(this);
        et_address.setOnClickListener(this);
        chefName = (TextView) getView(R.id.chefName);
        chefImage = (ImageView) getView(R.id.chefImage);
        chefLevel = (RatingBar) getView(R.id.chefLevel);
        chefServiceCount = (TextView) getView(R.id.chefServiceCount);
        chefGoodAt = (LinearLayout) getView(R.id.chefGoodAt);
        chefInfo = (LinearLayout) getView(R.id.chefInfo);
        commitOrder = (ButtonRectangle) getView(R.id.commitOrder);
        et_remark = (EditText) getView(R.id.et_remark);
    }

    /**
     * Builds one titled CardStack, adds four MyPlayCard entries to it and calls refresh so the
     * CardUI redraws.
     */
    private void initCardUi() {
        CardStack stackPlay = new CardStack(mContext);
        stackPlay.setTitle("添加附加用餐信息");
        mCardView.addStack(stackPlay);
        mCardView.addCard(new MyPlayCard("是否代买食材", "吧啦吧啦吧啦吧吧啦吧啦吧啦吧啦吧啦啦吧啦吧啦吧啦啦吧啦罢了吧啦吧啦吧啦吧啦吧啦啦吧啦吧啦吧啦啦吧啦罢了", "#33b6ea",
                "#33b6ea", true, false));
        mCardView.addCardToLastStack(new MyPlayCard("是否提供调味料","吧啦吧啦吧啦吧", "#33b6ea", "#33b6ea", true, false));
        mCardView.addCardToLastStack(new MyPlayCard("是否代买一次性餐具","吧啦吧啦吧啦吧", "#33b6ea", "#33b6ea", true, false));
        mCardView.addCardToLastStack(new MyPlayCard("项目成本管理", "吧啦吧啦吧啦吧啦吧啦啦吧啦吧啦吧啦啦吧啦罢了吧啦吧啦吧啦吧啦吧啦啦吧啦吧啦吧啦啦吧啦罢了吧啦吧啦吧啦吧啦吧啦啦吧啦吧啦吧啦啦吧啦罢了吧啦吧啦吧啦吧啦吧啦啦吧啦吧啦吧啦啦吧啦罢了", "#e00707",
                "#e00707", false, true));
        mCardView.refresh();
    }


    /**
     * Works on the views bound in initWidget, then fills the cart, the address, the total and the
     * chef panel from the bundle.
     */
    @Override
    protected void fillData() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish)
                .showImageOnFail(R.mipmap.pic_cook_dish) // 设置图片加载／解码过程中错误时候显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
        // The bundle must carry a non-empty item list, because the next line reads element 0
        // without a size check.
        dishBuy = (List<DCCookService>) getBundleValue(bundle, TYPE_LIST, "itemList");
        // Only the first item is examined: buyPrivate is true when its service type exists and its
        // name contains "私房菜".
        if (dishBuy.get(0).getServiceType() != null && dishBuy.get(0).getServiceType().getTypeName().contains("私房菜")) {
            buyPrivate = true;
        }
        seller = (DCCookBean) getBundleValue(bundle, TYPE_BEAN, "item");
        cookDishOrderAdapter = new OrderCarAdapter<>(mContext, dishBuy, this);
        orderList.setAdapter(cookDishOrderAdapter);

        // With no logged-in account, the default-address lookup runs with an empty account id.
        String accountId = "";
        if (LoginUtil.getAccountInfo() != null) {
            accountId = LoginUtil.getAccountInfo().getAccountId() + "";
        }
        List<DCAddress> dcAddresses = DCAddressDaoHelper.getInstance().getDefaultAddress(accountId);
        // Only the first default address is used; if there is none, dcAddress stays null and
        // commintOrder asks the user to pick one.
        if (dcAddresses != null && dcAddresses.size() > 0) {
            dcAddress = dcAddresses.get(0);
            initAddress();
        }
        // Adds to sum's current value, so prices of 30 and 45 give 75.
        for (DCCookService dcCookService : dishBuy) {
            sum += dcCookService.getServicePrice();
        }
        if (seller != null) {
            // When a chef is passed in, the summed prices are replaced by the float parsed from
            // seller.getHeathCard(). For example, "88" gives 88.0, and a non-numeric value throws
            // NumberFormatException.
            sum = Float.valueOf(seller.getHeathCard());
            chefInfo.setVisibility(View.VISIBLE);
            chefName.setText(seller.getCookName());
            imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + seller.getCookImgUrl(), chefImage, options);
            // The level string must be an integer; Integer.valueOf throws on anything else.
            chefLevel.setRating(Integer.valueOf(seller.getLevel()));
            chefServiceCount.setText("已服务" + seller.getServiceCount() + "家庭");
            // Each good-at service type becomes a styled TextView appended to chefGoodAt.
            for (DCServiceType serviceType : seller.getGoodAt()) {   // 擅长的烧菜风格
                String goodAtDishStyle = serviceType.getTypeName();
                final TextView textView = new TextView(mContext);
                StringUtils.setColor(mContext, textView);
                textView.setText(goodAtDishStyle);
                layoutParams.setMargins(0, 0, 4, 0);
                textView.setLayoutParams(layoutParams);
                textView.setTextAppearance(mContext, R.style.dishTypeText);
                chefGoodAt.addView(textView);
            }
        } else {
            chefInfo.setVisibility(View.GONE);
        }
        // Concatenating a float always prints a decimal part, so a total of 75 shows as 总计:75.0.
        tv_sum.setText("总计:" + sum);
    }

    /**
     * et_time and et_address were already registered in initWidget; these three views also route
     * to onClick.
     */
    @Override
    protected void initLinsener() {
        commitOrder.setOnClickListener(this);
        chefInfo.setOnClickListener(this);
        et_remark.setOnClickListener(this);
    }

    /**
     * Stores the two strings as fragment arguments under the keys param1 and param2.
     */
    public static OrderCarFragment newInstance(String buyJson, String param2) {
        OrderCarFragment fragment = new OrderCarFragment();
        Bundle args = new Bundle();
        args.putString("param1", buyJson);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int position) {

    }

    /**
     * Each tap on the time field creates and shows a fresh TimePopu and keeps it in timePopu,
     * which timeCallBack dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_time:
                timePopu = new TimePopu();
                timePopu.setLinstenner(this);
                timePopu.setBuyPrivate(buyPrivate);
                timePopu.show(getActivity().getSupportFragmentManager(), "1");
                break;
            case R.id.et_address:
                Intent intent2 = new Intent(mContext, AddressActivity.class);
                // Request code 2000 is the one onActivityResult matches to read the chosen
                // address.
                startActivityForResult(intent2, 2000);
                break;
            case R.id.chefInfo:
                Intent detail = new Intent(mContext, ChefDetailActivity.class);
                // chefInfo is visible only after seller has been set, so seller is non-null when
                // this branch runs.
                detail.putExtra("chefId", seller.getCookId() + "");
                startActivity(detail);
                break;
            case R.id.commitOrder:
                commintOrder();
                break;
        }
    }

    /**
     * Checks run in the order address, time format, chef; the first one that fails shows a toast
     * and stops. After that it builds the order lines, blocks a chef account from ordering from
     * itself, and asks the server whether the chef is free. Only errcode 0 opens
     * OrderOptionDialog, and the choice made there sends the order.
     */
    private void commintOrder() {
        if (dcAddress == null) {
            ToastUtil.showShort("请填写地址");
        } else if (!DateUtil.isDate(et_time.getText().toString())) {
            ToastUtil.showShort("请选择时间");
        } else if (seller == null) {
            ToastUtil.showShort("该时段暂无可用厨师,换个时间吧");
        } else {
            // The start time is the current moment, formatted by DateUtil.getDate.
            final String orderStartTime = DateUtil.getDate(new Date());
            orderTime = et_time.getText().toString();
            // The picked time has minute precision and ":00" adds the seconds, so a time ending in
            // 18:30 is sent ending in 18:30:00.
            final String orderAppointmentTime = orderTime + ":00";
            final String orderTip = et_remark.getText().toString();
            // Declared final because the anonymous callbacks below read it.
            final List<OrderItemPrmin> orderItemList = new ArrayList<OrderItemPrmin>();
            String orderDescribe = "";
            if (dishBuy != null) {
                for (DCCookService dcCookService : dishBuy) {
                    OrderItemPrmin orderItemPrmin = new OrderItemPrmin();
                    orderItemPrmin.service = dcCookService;
                    // Each service becomes its own line with count "1", so a service listed twice
                    // gives two lines.
                    orderItemPrmin.serviceCount = "1";
                    orderItemList.add(orderItemPrmin);
                    // Names are joined with trailing commas and the last comma is cut off, so A
                    // and B give "A,B". The length check stops an empty description from reaching
                    // substring.
                    orderDescribe += dcCookService.getServiceName() + ",";
                }
                if (orderDescribe.length() > 1) {
                    orderDescribe = orderDescribe.substring(0, orderDescribe.length() - 1);
                }
                // 不能给自己下单
                if (LoginUtil.getIsChef()) {
                    // For a chef account, the account's seller id is compared with the chosen cook
                    // id, and a match aborts the order.
                    DCSeller dcSeller = LoginUtil.getAccountInfo().getSeller();
                    if (dcSeller != null) {
                        if (dcSeller.getSellerId() == seller.getCookId()) {
                            ToastUtil.showShort("自己不能给自己下单");
                            return;
                        }
                    }
                }

                // 订单日期不能冲突
                final String finalOrderDescribe = orderDescribe;
                // The availability check is keyed on the full appointment time and the cook id;
                // any error callback is reported as the chef already being booked.
                new RequestManage(mContext).checkAvailableApply(orderAppointmentTime, "" + seller.getCookId(), AppResponseBean.class, new UIDataListener<AppResponseBean>() {
                    @Override
                    public void onDataChanged(AppResponseBean data) {
                        // Only errcode 0 moves on to the option dialog; any other code ends the
                        // flow here.
                        if (data.errcode == 0) {
                            DCOrder payOrder = new DCOrder();
                            // payOrder only carries the base total into the dialog through
                            // setPayOrder.
                            payOrder.setOrderPrice(sum);
                            dialog = new OrderOptionDialog(mContext, new OrderOptionDialog.IPayTypeCallBack() {
                                @Override
                                public void chooseCallBack(int type, Object object) {
                                    dialog.dismiss();
                                    int hasDishware = 0;
                                    int hasSpice = 0;
                                    int hasConsignee = 0;
                                    // price starts again from sum on every choice, so extras never
                                    // add up across repeated submissions.
                                    float price = sum; // 每次提交都从菜价算起
                                    // type 为 0 时带有附加用餐选项
                                    if (type == 0) {
                                        // Type 0 returns a DCOrder with the extras: dinnerware
                                        // adds 20 and spice adds 10, so a total of 75 with both
                                        // becomes 105. The proxy-buying flag is copied but adds no
                                        // price.
                                        final DCOrder dcOrderChoose = (DCOrder) object;
                                        if (dcOrderChoose.getOrderUseDinnerware() == 1) {
                                            price += 20;
                                        }
                                        if (dcOrderChoose.getOrderUseSpice() == 1) {
                                            price += 10;
                                        }
                                        hasDishware = dcOrderChoose.getOrderUseDinnerware();
                                        hasSpice = dcOrderChoose.getOrderUseSpice();
                                        hasConsignee = dcOrderChoose.getOrderProxy();
                                    }
                                    // 开始提交订单
                                    DCOrder dcOrder = new DCOrder();
                                    DCAccount account = LoginUtil.getAccountInfo();
                                    dcOrder.setAccount(account);
                                    // The order type is always 1 and the initial state is always
                                    // 0.
                                    dcOrder.setOrderType(1);
                                    dcOrder.setOrderStartTime(orderStartTime);
                                    dcOrder.setOrderAppointmentTime(orderAppointmentTime);

                                    dcOrder.setOrderTip(orderTip);

                                    dcOrder.setOrderDescribe(finalOrderDescribe);
                                    dcOrder.setOrderItem(orderItemList);

                                    DCSeller dcSeller1 = new DCSeller();
                                    // Only the chef's id is sent in the seller object.
                                    dcSeller1.setSellerId(seller.getCookId());
                                    dcOrder.setSeller(dcSeller1); // 厨师信息


                                    // The imported DCAddress is the local record type, so the bean
                                    // sent to the server is written out with its full name and
                                    // carries only the address id.
                                    com.soltalix.yilutong.bean.DCAddress dcAddressUp = new com.soltalix.yilutong.bean.DCAddress();
                                    dcAddressUp.setAddressId(Integer.valueOf(dcAddress.getAddressId()));
                                    dcOrder.setAddress(dcAddressUp);
                                    dcOrder.setOrderProxy(hasConsignee);
                                    dcOrder.setOrderUseDinnerware(hasDishware);
                                    dcOrder.setOrderUseSpice(hasSpice);
                                    dcOrder.setOrderState(0);
                                    dcOrder.setOrderPrice(price);

                                    // On success, an alert offers to view the order; confirming
                                    // returns to MainTabActivity with tag "pay".
                                    new RequestManage(mContext).makerOrder(dcOrder, MakeOrderRes.class,
                                            new UIDataListener<MakeOrderRes>() {
                                                @Override
                                                public void onDataChanged(MakeOrderRes o) {
                                                    new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("下单成功,支付后厨师将与您联系")
                                                            .setContentText("查看订单")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    sweetAlertDialog.dismiss();
                                                                    Intent intent = new Intent();
                                                                    intent.putExtra("tag", "pay");
                                                                    intent.setClass(mContext, MainTabActivity.class);
                                                                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities
                                                                    // above an existing MainTabActivity instead of
                                                                    // stacking a new one on top of them.
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    startActivity(intent);
                                                                }
                                                            })
                                                            .show();
                                                }

                                                @Override
                                                public void onErrorHappened(String code, String msg) {
                                                    ToastUtil.showShort("对不起，订单提交失败");
                                                }
                                            });
                                }
                            });
                            dialog.setPayOrder(payOrder);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onErrorHappened(String code, String msg) {
                        ToastUtil.showShort("对不起，此厨师已被预约");
                    }
                });
            } else {
                // Reached only when dishBuy is null.
                ToastUtil.showShort("请选择商品");
            }
        }
    }

    /**
     * Starts as an empty list, but fillData replaces it with the bundle's list.
     */
    private List<DCCookService> dishBuy = new ArrayList<>();

    /**
     * Local address record, set from the default address in fillData or from the picker result.
     */
    private DCAddress dcAddress;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2000, the address changes only when the returned bundle yields one, so
        // coming back without a choice keeps the previous address.
        switch (requestCode) {
            case 2000:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("tag");
                    dcAddress = (DCAddress) getBundleValue(bundle, TYPE_BEAN, "item");
                    if (dcAddress != null) {
                        initAddress();
                    }
                }
                break;
            case 3000:
                if (data != null) {
                    data.getStringExtra("orderTime");
                }
                break;
        }
    }

    /**
     * Requires dcAddress to be non-null. Shows the map text in front of the detail when the map
     * text is present, otherwise the detail alone.
     */
    private void initAddress() {
        if (TextUtils.isEmpty(dcAddress.getAddressMap())) {
            et_address.setText(dcAddress.getAddressDetail());
        } else {
            et_address.setText(dcAddress.getAddressMap() + dcAddress.getAddressDetail());
        }
    }

    @Override
    public void timeCallBack(String time) {
        // An empty time changes nothing, but the picker is still dismissed at the end.
        if (!TextUtils.isEmpty(time)) {
            et_time.setText(time);
            orderTime = time;
            // 如果没有默认厨师的话，按照时间查可用的厨师
            if (seller == null) {
                if (!ListUtil.isEmpty(dishBuy)) {
                    RequestManage requestManage = new RequestManage(mContext);
                    requestManage.setProcessContent("正在为您分配厨师");
                    // The server is asked for a chef by the appointment time with seconds added
                    // and the first item's service id.
                    requestManage.getSeller(orderTime + ":00", "" + dishBuy.get(0).getServiceId(), GetSellerRes.class,
                            new UIDataListener<GetSellerRes>() {
                                @Override
                                public void onDataChanged(GetSellerRes getSellerRes) {
                                    // seller is overwritten with the response, which may be null;
                                    // in that case the submit checks still block ordering.
                                    seller = getSellerRes.prmOut;
                                    if (seller != null) {
                                        chefInfo.setVisibility(View.VISIBLE);
                                        chefName.setText(seller.getCookName());
                                        imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + seller.getCookImgUrl(), chefImage, options);
                                        chefLevel.setRating(Integer.valueOf(seller.getLevel()));
                                        chefServiceCount.setText("已服务" + seller.getServiceCount() + "家庭");
                                        for (DCServiceType serviceType : seller.getGoodAt()) {   // 擅长的烧菜风格
                                            String goodAtDishStyle = serviceType.getTypeName();
                                            final TextView textView = new TextView(mContext);
                                            StringUtils.setColor(mContext, textView);
                                            textView.setText(goodAtDishStyle);
                                            // Unlike fillData, these labels use text size 12 and
                                            // take the shared layoutParams with whatever margins
                                            // it already has.
                                            textView.setLayoutParams(layoutParams);
                                            textView.setTextSize(12);
                                            chefGoodAt.addView(textView);
                                        }
                                    } else {
                                        ToastUtil.showShort("该时段暂无可用厨师,换个时间吧");
                                    }
                                }

                                @Override
                                public void onErrorHappened(String code, String msg) {
                                    ToastUtil.showShort("请求出错");
                                }
                            });
                } else {
                    ToastUtil.showShort("购物车信息为空");
                }
            }
        }
        // timePopu is assigned in onClick before the picker is shown, so it is set when this
        // callback runs.
        timePopu.dismiss();
    }
}
