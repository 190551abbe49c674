/*
 * Holds one service offer with its id, name, discount and original prices, type, parent service,
 * seller count, picture URL, selection flag, day count, description, stock and buy count, and
 * moves it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle all thirteen fields in one fixed order, and the two must stay in step. The static CREATOR
 * is what the framework calls to rebuild an instance from that byte order. Equality and hashing
 * depend on serviceId alone, so two offers with the same id count as one in sets and maps.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 主食服务
 */

public class DCCookService implements Parcelable{

     private int serviceId;//服务id
     private String serviceName;//服务名称
     /**
      * The discount price is a BigDecimal and crosses the parcel as a Serializable, while the
      * original price is a plain double written with writeDouble.
      */
     private BigDecimal serviceDiscountPrice;//服务折扣价格
     private double servicePrice;//服务原价格
     private DCServiceType serviceType;//服务类型
     private DCService belongService;//服务所属的服务
     private int sellerCount;//商家数目

     public String getPicUrl() {
          return picUrl;
     }

     public void setPicUrl(String picUrl) {
          this.picUrl = picUrl;
     }

     private String picUrl;//图片地址

     public int getSellerCount() {
          return sellerCount;
     }

     public void setSellerCount(int sellerCount) {
          this.sellerCount = sellerCount;
     }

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

     public BigDecimal getServiceDiscountPrice() {
          return serviceDiscountPrice;
     }

     public void setServiceDiscountPrice(BigDecimal serviceDiscountPrice) {
          this.serviceDiscountPrice = serviceDiscountPrice;
     }

     public double getServicePrice() {
          return servicePrice;
     }

     public void setServicePrice(double servicePrice) {
          this.servicePrice = servicePrice;
     }

     public DCServiceType getServiceType() {
          return serviceType;
     }

     public void setServiceType(DCServiceType serviceType) {
          this.serviceType = serviceType;
     }

     public DCService getBelongService() {
          return belongService;
     }

     public void setBelongService(DCService belongService) {
          this.belongService = belongService;
     }


     /**
      * Public field with no accessor of its own; it is parcelled as a single byte.
      */
     public boolean isCheck;

     /**
      * Reachable both directly and through getServiceDay/setServiceDay, and both paths change the
      * same value.
      */
     public int serviceDay;

     public String serviceDescribe;

     public int getServiceStock() {
          return serviceStock;
     }

     public void setServiceStock(int serviceStock) {
          this.serviceStock = serviceStock;
     }

     private int serviceStock;

     private int buyCount;

     public String getServiceDescribe() {
          return serviceDescribe;
     }

     public void setServiceDescribe(String serviceDescribe) {
          this.serviceDescribe = serviceDescribe;
     }

     public int getBuyCount() {
          return buyCount;
     }

     public void setBuyCount(int buyCount) {
          this.buyCount = buyCount;
     }

     public int getServiceDay() {
          return serviceDay;
     }

     public void setServiceDay(int serviceDay) {
          this.serviceDay = serviceDay;
     }

     public DCCookService() {
     }

     /**
      * Only serviceId is compared, and the runtime classes must match exactly. Example: two
      * instances with id 7 and different names are equal, but a subclass instance with id 7 is not
      * equal to a plain one.
      */
     @Override
     public boolean equals(Object o) {
          if (this == o) return true;
          if (o == null || getClass() != o.getClass()) return false;

          DCCookService that = (DCCookService) o;

          return serviceId == that.serviceId;
     }

     /**
      * Returns the id itself, which keeps it consistent with equals. An offer with id 7 hashes to
      * 7.
      */
     @Override
     public int hashCode() {
          return serviceId;
     }

     @Override
     public int describeContents() {
          return 0;
     }

     /**
      * The write order here is the wire contract. Nested serviceType and belongService are written
      * with flags 0, and either may be null.
      */
     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeInt(this.serviceId);
          dest.writeString(this.serviceName);
          dest.writeSerializable(this.serviceDiscountPrice);
          dest.writeDouble(this.servicePrice);
          dest.writeParcelable(this.serviceType, 0);
          dest.writeParcelable(this.belongService, 0);
          dest.writeInt(this.sellerCount);
          dest.writeString(this.picUrl);
          // Parcel has no boolean write here, so true is written as 1 and false as 0.
          dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
          dest.writeInt(this.serviceDay);
          dest.writeString(this.serviceDescribe);
          dest.writeInt(this.serviceStock);
          dest.writeInt(this.buyCount);
     }

     /**
      * Reads fields in exactly the order writeToParcel wrote them. A field added to only one side
      * shifts every later read. The class loaders of the nested types let readParcelable locate
      * their CREATOR.
      */
     protected DCCookService(Parcel in) {
          this.serviceId = in.readInt();
          this.serviceName = in.readString();
          // Casts back to BigDecimal. A null that was written comes back as null.
          this.serviceDiscountPrice = (BigDecimal) in.readSerializable();
          this.servicePrice = in.readDouble();
          this.serviceType = in.readParcelable(DCServiceType.class.getClassLoader());
          this.belongService = in.readParcelable(DCService.class.getClassLoader());
          this.sellerCount = in.readInt();
          this.picUrl = in.readString();
          // Any nonzero byte reads as true, so the 1 written for true restores true.
          this.isCheck = in.readByte() != 0;
          this.serviceDay = in.readInt();
          this.serviceDescribe = in.readString();
          this.serviceStock = in.readInt();
          this.buyCount = in.readInt();
     }

     /**
      * newArray returns an array of the requested size filled with nulls, for the framework to
      * populate.
      */
     public static final Parcelable.Creator<DCCookService> CREATOR = new Parcelable.Creator<DCCookService>() {
          @Override
          public DCCookService createFromParcel(Parcel source) {
               return new DCCookService(source);
          }

          @Override
          public DCCookService[] newArray(int size) {
               return new DCCookService[size];
          }
     };
}
