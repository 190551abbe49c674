/*
 * One order line pairing a cook service with its count, which is held as a string. writeToParcel
 * writes the service first and then the count, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.soltalix.yilutong.bean.req.prmin;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltalix.yilutong.bean.DCCookService;

/**
 * 订单项
 */

public class OrderItemPrmin implements Parcelable {

    public DCCookService service;
    public String serviceCount;

    public OrderItemPrmin() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the service's class name with its contents. readParcelable in the
        // constructor uses DCCookService's class loader to locate that class again.
        dest.writeParcelable(this.service, 0);
        dest.writeString(this.serviceCount);
    }

    protected OrderItemPrmin(Parcel in) {
        this.service = in.readParcelable(DCCookService.class.getClassLoader());
        this.serviceCount = in.readString();
    }

    public static final Parcelable.Creator<OrderItemPrmin> CREATOR = new Parcelable.Creator<OrderItemPrmin>() {
        @Override
        public OrderItemPrmin createFromParcel(Parcel source) {
            return new OrderItemPrmin(source);
        }

        @Override
        public OrderItemPrmin[] newArray(int size) {
            return new OrderItemPrmin[size];
        }
    };
}
