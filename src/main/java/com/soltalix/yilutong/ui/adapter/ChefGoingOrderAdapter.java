/*
 * Binds each DCOrder row in the list of accepted, in-progress and finished orders. It shows the
 * order number, times, address, price and note, and derives a status label from the service start
 * and end times. A tap on the watch icon launches external map navigation from the saved location
 * to the order address. getDishLayout rebuilds a flow of chips, one per ordered service, followed
 * by green chips for extra options. Both contact buttons forward the order, the button and the
 * position to the adapter callback.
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
 * 内容: 订单列表中受理中，进行中，完成订单Adapter
 */
public class ChefGoingOrderAdapter<T> extends MyBaseAdapter<T> {

    public ChefGoingOrderAdapter(Context context, List<T> gridViewItemBeans, IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
    }

    @Override
    public int getContentView() {
        return R.layout.chef_going_order_item;
    }

    @Override
    public void onInitView(View viewList, final int position) {
        // The list must hold DCOrder objects, or this cast fails.
        final DCOrder dcOrder = (DCOrder) getItem(position);
        TextView orderNum = get(viewList, R.id.orderNum);
        final ButtonRectangle contactKf = get(viewList, R.id.contactKf);
        final ButtonRectangle contactCustomer = get(viewList, R.id.contactCustomer);
        // The number is written only when it is non-empty. Otherwise the view keeps whatever text
        // it already had.
        if (!TextUtils.isEmpty(dcOrder.getOrderNum())) {
            orderNum.setText("订单编号:" + dcOrder.getOrderNum());
        }
        TextView orderTime = get(viewList, R.id.orderTime);
        // String concatenation turns a null time into the text "null", for example "开始时间:null".
        // The same holds for the service time and the price below.
        orderTime.setText("开始时间:" + dcOrder.getOrderStartTime());
        final ImageView iv_watch = get(viewList, R.id.iv_watch);
        TextView orderState = get(viewList, R.id.orderState);
        ImageView orderFirstPic = get(viewList, R.id.orderFirstPic);
        TextView serviceTime = get(viewList, R.id.serviceTime);
        final TextView service_address = get(viewList, R.id.service_address);
        TextView orderPrice = get(viewList, R.id.orderPrice);
        serviceTime.setText("服务时间:" + dcOrder.getOrderAppointmentTime());
        // dcAddress is final so the click handler can use it. A null address leaves the address
        // line empty.
        final DCAddress dcAddress=dcOrder.getAddress();
         if (dcAddress==null) {
             service_address.setText("");
        } else {
             service_address.setText(dcAddress.getAddressDetail());
        }
        // This is the default label, which the two checks below may overwrite.
        orderState.setText("已接单");
        if (!TextUtils.isEmpty(dcOrder.getServiceStartTime())) {
            orderState.setText("服务进行中");

        }
        // The end time is checked after the start time, so an order with both set reads as
        // completed. With neither set, the row reads 已接单.
        if (!TextUtils.isEmpty(dcOrder.getServiceEndTime())) {
            orderState.setText("服务已完成");

        }
        /**
         * 调用高德地图导航到服务地址
         */
        iv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, such as a stored coordinate that is not a valid double or an order
                // with no address, ends in a toast.
                try {
                    // The package must be installed before the intent is built; otherwise only a
                    // toast is shown.
                    if (Util.checkApkExist(context, "com.autonavi.minimap")) {
                        // The start point is read from SPUtils as a String, with "0.0" as the
                        // default, then parsed. The destination comes from the order's address.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "androidamap://route?sourceApplication=softname"
                                        + "&slat=" + Double.valueOf((String)SPUtils.get("LATITTUDE","0.0"))
                                        + "&slon=" + Double.valueOf((String)SPUtils.get("LONGITUDE","0.0"))
                                        + "&sname=当前位置"
                                        + "&dlat=" + dcAddress.getAddressLat()
                                        + "&dlon=" + dcAddress.getAddressLng()
                                        + "&dname=" + dcAddress.getAddressDetail()
                                        + "&dev=0" + "&m=0&t=1"));
                        // setPackage limits the intent to that one app, so no chooser appears.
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
        TextView servicer1 = get(viewList, R.id.servicer1);
        TextView orderDescribe = get(viewList, R.id.orderDescribe);
        // Only null becomes "无备注"; an empty note stays empty after the prefix.
        String note = dcOrder.getOrderTip();
        if (note == null) {
            note = "无备注";
        }
        orderDescribe.setText("用户备注:" + note);
        orderPrice.setText("订单金额:" + dcOrder.getOrderPrice());
        // This text is fixed and does not depend on the order's items.
        servicer1.setText("菜品内容:" + "鸟厨服务");
        FlowLayout orderItem = get(viewList, R.id.orderItem);
        // The chips are rebuilt on every bind, so each row shows only its own order's items.
        getDishLayout(orderItem, dcOrder);
        contactKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both contact buttons use one callback. The view argument tells them apart.
                iAdapterCallBack.adapterCallBack(dcOrder, contactKf, position);
            }
        });
        contactCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapterCallBack.adapterCallBack(dcOrder, contactCustomer, position);
            }
        });
    }

    /**
     * The layout is cleared first so chips do not pile up on a reused row. Then one chip is added
     * per item, in list order, followed by green chips for each flag equal to 1, in the order
     * spice, dinnerware, proxy. For example, two items with spice 1, dinnerware 0 and proxy 1 give
     * four chips. A null item list adds no chips at all, not even the flag chips.
     */
    private void getDishLayout(FlowLayout orderItem, DCOrder dcOrder) {
        orderItem.removeAllViews();
        List<OrderItemPrmin> orderItemBeans = dcOrder.getOrderItem();
        if (orderItemBeans != null) {
            for (int i = 0; i < orderItemBeans.size(); i++) {
                OrderItemPrmin dcOrderItem = orderItemBeans.get(i);
                int column = i % rowCount;
                // Each item must carry a service, or this line throws a NullPointerException,
                // which is not caught here.
                String dishName = dcOrderItem.service.getServiceName();
                // Inflating with a null parent means the layout_ attributes on the root are not
                // applied when the chip is added.
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.common_dish_text, null);
                TextView textView = (TextView) linearLayout.findViewById(R.id.dish);
                textView.setText(dishName);
                orderItem.addView(linearLayout);
            }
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

    /**
     * Used as the divisor for the column index in getDishLayout; for example, i = 4 gives 4 % 3 =
     * 1.
     */
    public static final int rowCount = 3;
}
