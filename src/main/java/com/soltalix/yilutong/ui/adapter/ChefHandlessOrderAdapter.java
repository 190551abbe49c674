/*
 * Fills each row of an order list with one order's number, times, address, price, note and a flow
 * of item chips. The host supplies the list and a callback; Receive and Refuse clicks pass the
 * order, the clicked button and the row position back through that callback, so the host can tell
 * the two actions apart by the button. The map icon opens a route in the Amap app, starting from a
 * position stored through SPUtils and ending at the order's address. The getDishLayout method
 * rebuilds the chip row on every bind, adding one chip per ordered item and then a green chip for
 * each extra the order asks for.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCOrder;
import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.Util;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 待为交易的订单
 */
public class ChefHandlessOrderAdapter<T> extends MyBaseAdapter<T> {
    /**
     * Divisor for the column index in getDishLayout; with 3, items at i = 0, 3 and 6 get column 0
     * and the item at i = 4 gets column 1.
     */
    public static final  int rowCount = 3;

    public ChefHandlessOrderAdapter(Context context, List<T> gridViewItemBeans, IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
    }

    @Override
    public int getContentView() {
        return R.layout.chef_handless_order_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        // The list must hold DCOrder objects, or this cast throws ClassCastException.
        final DCOrder dcOrder = (DCOrder) getItem(position);
        final TextView orderNum = get(view, R.id.orderNum);
        final ButtonRectangle go2pay = get(view, R.id.go2pay);
        final ButtonRectangle receive = get(view, R.id.receive);
        final  ButtonRectangle refuse = get(view, R.id.refuse);

        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapterCallBack.adapterCallBack(dcOrder,receive,position);
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapterCallBack.adapterCallBack(dcOrder,refuse,position);
            }
        });

        // A missing or empty order number leaves this view's text as it was.
        if (!TextUtils.isEmpty(dcOrder.getOrderNum())) {
            orderNum.setText("订单编号:" + dcOrder.getOrderNum());
        }

        TextView orderTime = get(view, R.id.orderTime);
        // String concatenation turns a null time into the text "null".
        orderTime.setText("下单时间:" + dcOrder.getOrderStartTime());

        final  ImageView iv_watch=get(view,R.id.iv_watch);
        final  TextView serviceTime=get(view,R.id.serviceTime);
        final TextView service_address=get(view,R.id.service_address);

        serviceTime.setText("服务时间:" + dcOrder.getOrderAppointmentTime());
        final  DCAddress dcAddress=dcOrder.getAddress();
        // Starts empty so a null address shows a blank line rather than failing.
        String addressDetail="";
        if (dcAddress!=null){
            addressDetail=dcAddress.getAddressDetail();
        }

        service_address.setText(addressDetail);

        /**
         * 高德启导航
         */
        iv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while launching ends in a toast. Examples are a stored
                // coordinate that is not a numeric String, an order with no address, or no activity
                // that can handle the intent.
                try {
                    // Routes only when that package is present; otherwise a toast asks the user to
                    // install the map app.
                    boolean isInstall = Util.checkApkExist(context, "com.autonavi.minimap");
                    if(isInstall) {
                        // The start point comes from stored coordinate Strings, defaulting to
                        // "0.0", so a stored "31.2" becomes slat=31.2; the end point and its name
                        // come from the order's address.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("androidamap://route?sourceApplication=softname" +
                                "&slat="+Double.valueOf((String)SPUtils.get("LATITTUDE","0.0")) +
                                "&slon="+Double.valueOf((String)SPUtils.get("LONGITUDE","0.0")) +
                                "&sname=当前位置&dlat="
                                +dcAddress.getAddressLat()+"&dlon="+dcAddress.getAddressLng()+
                                "&dname="+dcAddress.getAddressDetail()+
                                "&dev=0&m=0&t=1"));
                        // Binding the intent to that package keeps another app from handling the
                        // route.
                        intent.setPackage("com.autonavi.minimap");
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showShort("请先安装高德地图");
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("无法导航到该地址");
                }
            }
        });

        TextView orderPrice = get(view, R.id.orderPrice);
        orderPrice.setText("订单金额:" + dcOrder.getOrderPrice());
        TextView servicer1 = get(view, R.id.servicer1);//菜品内容服务
        TextView orderDescribe = get(view, R.id.orderDescribe);
        // Only a null note shows the default text; an empty note shows an empty value after the
        // label.
        String tip = dcOrder.getOrderTip() == null ? "无备注" : dcOrder.getOrderTip();
        orderDescribe.setText("用户备注:" + tip);
        servicer1.setText("菜品内容:鸟厨服务");

        FlowLayout orderItem = get(view, R.id.orderItem);
        getDishLayout(orderItem,dcOrder);
    }

    /**
     * With a non-null item list of two dishes, getOrderUseSpice() == 1 and getOrderProxy() == 1,
     * this adds four chips: two dish names, then "帮带调料" and "代买食材" in green. A null list adds no
     * chips, extras included.
     */
    private void getDishLayout(FlowLayout orderItem,DCOrder dcOrder) {
        // Row views are reused, so old chips must go before new ones are added.
        orderItem.removeAllViews();

        List<OrderItemPrmin> orderItemBeans = dcOrder.getOrderItem();
        if (orderItemBeans != null) {
            for (int i = 0;i < orderItemBeans.size();i++) {
                final OrderItemPrmin dcOrderItem = orderItemBeans.get(i);
                int column = i % rowCount;
                String dishName = dcOrderItem.service.getServiceName();
                // Inflated with no parent; each chip gets its layout params when added to the
                // FlowLayout.
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.common_dish_text, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
                textView.setText(dishName);
                orderItem.addView(linearLayout);
            }

            // Each extra is shown only when its flag equals exactly 1; any other value adds
            // nothing.
            if (dcOrder.getOrderUseSpice()==1){
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.common_dish_text, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
                textView.setText("帮带调料");
                textView.setBackgroundResource(R.drawable.text_green);
                orderItem.addView(linearLayout);

            }
            if (dcOrder.getOrderUseDinnerware()==1){
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.common_dish_text, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
                textView.setText("代买餐具");
                textView.setBackgroundResource(R.drawable.text_green);
                orderItem.addView(linearLayout);

            }
            if (dcOrder.getOrderProxy()==1){
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.common_dish_text, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
                textView.setText("代买食材");
                textView.setBackgroundResource(R.drawable.text_green);
                orderItem.addView(linearLayout);
            }

        }
    }
}
