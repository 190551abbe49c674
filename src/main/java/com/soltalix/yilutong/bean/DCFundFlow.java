/*
 * Describes one entry in an account's money flow: id, integer type code, description, owning
 * account, linked order and creation time string. Instances are built through setters or the
 * six-argument constructor. They cross component boundaries as a Parcelable whose writer and
 * Parcel constructor keep the same field order. Two getters replace null with display defaults,
 * while the stored fields and the parcel keep the raw null.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DCFundFlow implements Parcelable {
     private int fundFlowId;//资金流水主键id
     private int fundFLowType;//流水类型
     private String fundFlowDescribe;//流水描述
     private DCAccount account;//账户
     private DCOrder order;//资金流水关联订单
     private String fundFlowTime;//资金流水创建时间
     
     public int getFundFlowId() {
          return fundFlowId;
     }
     
     public void setFundFlowId(int fundFlowId) {
          this.fundFlowId = fundFlowId;
     }
     
     public int getFundFLowType() {
          return fundFLowType;
     }
     
     public void setFundFLowType(int fundFLowType) {
          this.fundFLowType = fundFLowType;
     }
     
     public String getFundFlowDescribe() {
          // A null description is returned as an empty string, so callers can display or
          // concatenate it without a null check. The field itself stays null.
          return fundFlowDescribe == null ? "" : fundFlowDescribe;
     }
     
     public void setFundFlowDescribe(String fundFlowDescribe) {
          this.fundFlowDescribe = fundFlowDescribe;
     }
     
     public DCAccount getAccount() {
          return account;
     }
     
     public void setAccount(DCAccount account) {
          this.account = account;
     }
     
     public DCOrder getOrder() {
          return order;
     }
     
     public void setOrder(DCOrder order) {
          this.order = order;
     }
     
     public String getFundFlowTime() {
          // A null time is returned as a fixed placeholder shaped like a date-time. Example: a
          // flow whose time was never set shows "xxxx-xx-xx xx:xx".
          return fundFlowTime == null ? "xxxx-xx-xx xx:xx" : fundFlowTime;
     }
     
     public void setFundFlowTime(String fundFlowTime) {
          this.fundFlowTime = fundFlowTime;
     }
     
     public DCFundFlow(int fundFlowId, int fundFLowType, String fundFlowDescribe, DCAccount account, DCOrder order, String fundFlowTime) {
          this.fundFlowId = fundFlowId;
          this.fundFLowType = fundFLowType;
          this.fundFlowDescribe = fundFlowDescribe;
          this.account = account;
          this.order = order;
          this.fundFlowTime = fundFlowTime;
     }
     
     public DCFundFlow() {
     }
     
     @Override
     public int describeContents() {
          return 0;
     }
     
     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeInt(this.fundFlowId);
          dest.writeInt(this.fundFLowType);
          dest.writeString(this.fundFlowDescribe);
          dest.writeParcelable(this.account, 0);
          dest.writeParcelable(this.order, 0);
          dest.writeString(this.fundFlowTime);
     }
     
     /**
      * Mirrors the write order. The class loaders passed to readParcelable let the nested
      * DCAccount and DCOrder be rebuilt, and a null written for either reads back as null.
      */
     protected DCFundFlow(Parcel in) {
          this.fundFlowId = in.readInt();
          this.fundFLowType = in.readInt();
          this.fundFlowDescribe = in.readString();
          this.account = in.readParcelable(DCAccount.class.getClassLoader());
          this.order = in.readParcelable(DCOrder.class.getClassLoader());
          this.fundFlowTime = in.readString();
     }
     
     public static final Creator<DCFundFlow> CREATOR = new Creator<DCFundFlow>() {
          @Override
          public DCFundFlow createFromParcel(Parcel source) {
               return new DCFundFlow(source);
          }
          
          @Override
          public DCFundFlow[] newArray(int size) {
               return new DCFundFlow[size];
          }
     };
}
