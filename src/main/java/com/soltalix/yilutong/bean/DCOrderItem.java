/*
 * Ties one service and a count to its parent order, with an id of its own. As a Parcelable,
 * writeToParcel emits id, service, count and order in that order, the Parcel constructor reads
 * them back the same way, and CREATOR is the framework's entry point.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DCOrderItem implements Parcelable {

     private int orderItemId;//子订单主键id
     private DCService service;//服务
     private int serviceCount;//服务数量
     private DCOrder order;//所属订单

     public int getOrderItemId() {
          return orderItemId;
     }

     public void setOrderItemId(int orderItemId) {
          this.orderItemId = orderItemId;
     }

     public DCService getService() {
          return service;
     }

     public void setService(DCService service) {
          this.service = service;
     }

     public int getServiceCount() {
          return serviceCount;
     }

     public void setServiceCount(int serviceCount) {
          this.serviceCount = serviceCount;
     }

     public DCOrder getOrder() {
          return order;
     }

     public void setOrder(DCOrder order) {
          this.order = order;
     }

     public DCOrderItem() {
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeInt(this.orderItemId);
          // The whole parent DCOrder is flattened into each item's parcel. Items that shared one
          // order before parcelling each get a separate DCOrder object after reading.
          dest.writeParcelable(this.service, 0);
          dest.writeInt(this.serviceCount);
          dest.writeParcelable(this.order, 0);
     }

     /**
      * Mirrors the write order. The class loaders let readParcelable find the CREATOR of DCService
      * and DCOrder, and a null written for either reads back as null.
      */
     protected DCOrderItem(Parcel in) {
          this.orderItemId = in.readInt();
          this.service = in.readParcelable(DCService.class.getClassLoader());
          this.serviceCount = in.readInt();
          this.order = in.readParcelable(DCOrder.class.getClassLoader());
     }

     public static final Parcelable.Creator<DCOrderItem> CREATOR = new Parcelable.Creator<DCOrderItem>() {
          @Override
          public DCOrderItem createFromParcel(Parcel source) {
               return new DCOrderItem(source);
          }

          @Override
          public DCOrderItem[] newArray(int size) {
               return new DCOrderItem[size];
          }
     };
}
