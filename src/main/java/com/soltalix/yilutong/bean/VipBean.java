/*
 * Membership card offer with an id, a name, a discounted price and a regular price, passed between
 * components as a Parcelable. writeToParcel writes id, name, discount price, then price, and the
 * Parcel constructor reads them back in that same order. Both prices are doubles, so if their
 * order were swapped on one side only, nothing would fail and the two values would simply trade
 * places.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员卡（充值卡）实体
 */
public class VipBean implements Parcelable {

    private int serviceId;
    private String serviceName;
    private double serviceDiscountPrice;
    private double servicePrice;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public double getServiceDiscountPrice() {
        return serviceDiscountPrice;
    }

    public void setServiceDiscountPrice(double serviceDiscountPrice) {
        this.serviceDiscountPrice = serviceDiscountPrice;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public VipBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serviceId);
        dest.writeString(this.serviceName);
        dest.writeDouble(this.serviceDiscountPrice);
        dest.writeDouble(this.servicePrice);
    }

    /**
     * Example: a card with price 100.0 and discount 80.0 comes back unchanged only because these
     * two readDouble calls follow the write order.
     */
    protected VipBean(Parcel in) {
        this.serviceId = in.readInt();
        this.serviceName = in.readString();
        this.serviceDiscountPrice = in.readDouble();
        this.servicePrice = in.readDouble();
    }

    public static final Parcelable.Creator<VipBean> CREATOR = new Parcelable.Creator<VipBean>() {
        @Override
        public VipBean createFromParcel(Parcel source) {
            return new VipBean(source);
        }

        @Override
        public VipBean[] newArray(int size) {
            return new VipBean[size];
        }
    };
}
