/*
 * Represents one customer order: number, buyer account, seller, tip, integer state and type codes,
 * lifecycle timestamps kept as strings, price, service address, client IP, int flags and a list of
 * order items. It implements both Serializable and Parcelable, so the same object can go through
 * Java serialization or a Parcel. For the Parcel path, writeToParcel and the Parcel constructor
 * handle all twenty-five fields in one shared order. CREATOR rebuilds an instance, and the item
 * list is rebuilt through OrderItemPrmin.CREATOR.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltalix.yilutong.bean.req.prmin.OrderItemPrmin;

import java.io.Serializable;
import java.util.List;

public class DCOrder implements Serializable, Parcelable {
    /**
     * A fixed stream id keeps Java-serialized orders readable after members change. Changing the
     * value makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int orderId;//订单主键id
    private String orderNum;//订单编号
    private DCAccount account;//所属账户
    private DCSeller seller;//所属卖家
    /**
     * The tip is kept as text rather than a number, and whatever string is set passes through the
     * parcel unchanged.
     */
    private String orderTip;//小费
    private int orderState;//订单状态
    private String orderStartTime;//订单开始时间
    private String orderAppointmentTime;//订单预约时间
    private String orderTakeTime;//订单接单时间
    /**
     * Like the other time fields, this is a plain string with no parsing or validation here. Null
     * is allowed and survives a parcel round trip.
     */
    private String orderAppfundTime;//订单结算时间
    private String orderRefundTime;//订单退款时间
    private String orderCancelTime;//订单取消时间
    private String orderCompleteTime;//订单完成时间
    private String orderPayTime;//订单支付时间
    private String orderDescribe;//订单描述
    private String serviceStartTime;//订单开始服务时间
    private String serviceEndTime;//订单结束服务时间
    private double orderPrice;//订单价格
    private DCAddress address;//服务地址
    private String appIp;//客户端IP


    private int orderType;//订单类型
    /**
     * These flags are stored as ints rather than booleans and parcelled with writeInt, so any int
     * value round-trips, not just 0 and 1.
     */
    private int orderUseSpice;//用户是否使用调料
    private int orderUseDinnerware;//用户是否使用餐具
    public static final Parcelable.Creator<DCOrder> CREATOR = new Parcelable.Creator<DCOrder>() {
        @Override
        public DCOrder createFromParcel(Parcel source) {
            return new DCOrder(source);
        }

        @Override
        public DCOrder[] newArray(int size) {
            return new DCOrder[size];
        }
    };
    /**
     * The element type is OrderItemPrmin. It must be Parcelable for writeTypedList, and its
     * CREATOR rebuilds each element on read.
     */
    private List<OrderItemPrmin> orderItem;

    public int getOrderProxy() {
        return orderProxy;
    }

    public void setOrderProxy(int orderProxy) {
        this.orderProxy = orderProxy;
    }

    private int orderProxy;//订单是否是代付订单

    public int getOrderUseSpice() {
        return orderUseSpice;
    }

    public void setOrderUseSpice(int orderUseSpice) {
        this.orderUseSpice = orderUseSpice;
    }

    public int getOrderUseDinnerware() {
        return orderUseDinnerware;
    }

    public void setOrderUseDinnerware(int orderUseDinnerware) {
        this.orderUseDinnerware = orderUseDinnerware;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getAppIp() {
        return appIp;
    }

    public void setAppIp(String appIp) {
        this.appIp = appIp;
    }

    /**
     * Returns the held list itself, so a caller that edits it changes this order's items.
     */
    public List<OrderItemPrmin> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<OrderItemPrmin> orderItem) {
        this.orderItem = orderItem;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }

    public DCAddress getAddress() {
        return address;
    }

    public void setAddress(DCAddress address) {
        this.address = address;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public DCSeller getSeller() {
        return seller;
    }

    public void setSeller(DCSeller seller) {
        this.seller = seller;
    }

    public String getOrderDescribe() {
        return orderDescribe;
    }

    public void setOrderDescribe(String orderDescribe) {
        this.orderDescribe = orderDescribe;
    }

    public int getOrderId() {

        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderAppointmentTime() {
        return orderAppointmentTime;
    }

    public void setOrderAppointmentTime(String orderAppointmentTime) {
        this.orderAppointmentTime = orderAppointmentTime;
    }

    public String getOrderTakeTime() {
        return orderTakeTime;
    }

    public void setOrderTakeTime(String orderTakeTime) {
        this.orderTakeTime = orderTakeTime;
    }

    public String getOrderAppfundTime() {
        return orderAppfundTime;
    }

    public void setOrderAppfundTime(String orderAppfundTime) {
        this.orderAppfundTime = orderAppfundTime;
    }

    public String getOrderRefundTime() {
        return orderRefundTime;
    }

    public void setOrderRefundTime(String orderRefundTime) {
        this.orderRefundTime = orderRefundTime;
    }

    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public String getOrderCompleteTime() {
        return orderCompleteTime;
    }

    public void setOrderCompleteTime(String orderCompleteTime) {
        this.orderCompleteTime = orderCompleteTime;
    }

    public String getOrderTip() {
        return orderTip;
    }

    public void setOrderTip(String orderTip) {
        this.orderTip = orderTip;
    }


    /**
     * Leaves ints at 0, the price at 0.0 and every reference null. The setters then fill in that
     * state.
     */
    public DCOrder() {


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.orderNum);
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.seller, 0);
        dest.writeString(this.orderTip);
        dest.writeInt(this.orderState);
        dest.writeString(this.orderStartTime);
        dest.writeString(this.orderAppointmentTime);
        dest.writeString(this.orderTakeTime);
        dest.writeString(this.orderAppfundTime);
        dest.writeString(this.orderRefundTime);
        dest.writeString(this.orderCancelTime);
        dest.writeString(this.orderCompleteTime);
        dest.writeString(this.orderPayTime);
        dest.writeString(this.orderDescribe);
        dest.writeString(this.serviceStartTime);
        dest.writeString(this.serviceEndTime);
        dest.writeDouble(this.orderPrice);
        // The address goes through Java serialization inside the parcel, which requires DCAddress
        // to be a Serializable type. It is read back with readSerializable and a cast.
        dest.writeSerializable(this.address);
        dest.writeString(this.appIp);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderUseSpice);
        dest.writeInt(this.orderUseDinnerware);
        dest.writeInt(this.orderProxy);
        // writeTypedList writes the element count and then each element. A null list writes a -1
        // marker and reads back as null, while an empty list reads back as an empty ArrayList.
        dest.writeTypedList(orderItem);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Any change to one side has to be made at
     * the same position on the other, or every later field is read from the wrong bytes.
     */
    protected DCOrder(Parcel in) {
        this.orderId = in.readInt();
        this.orderNum = in.readString();
        this.account = in.readParcelable(DCAccount.class.getClassLoader());
        this.seller = in.readParcelable(DCSeller.class.getClassLoader());
        this.orderTip = in.readString();
        this.orderState = in.readInt();
        this.orderStartTime = in.readString();
        this.orderAppointmentTime = in.readString();
        this.orderTakeTime = in.readString();
        this.orderAppfundTime = in.readString();
        this.orderRefundTime = in.readString();
        this.orderCancelTime = in.readString();
        this.orderCompleteTime = in.readString();
        this.orderPayTime = in.readString();
        this.orderDescribe = in.readString();
        this.serviceStartTime = in.readString();
        this.serviceEndTime = in.readString();
        this.orderPrice = in.readDouble();
        // The cast expects the object written by writeSerializable above. A null address comes
        // back as null.
        this.address = (DCAddress) in.readSerializable();
        this.appIp = in.readString();
        this.orderType = in.readInt();
        this.orderUseSpice = in.readInt();
        this.orderUseDinnerware = in.readInt();
        this.orderProxy = in.readInt();
        // Rebuilds an ArrayList through OrderItemPrmin.CREATOR. The -1 marker from a null list
        // gives null here.
        this.orderItem = in.createTypedArrayList(OrderItemPrmin.CREATOR);
    }
}
