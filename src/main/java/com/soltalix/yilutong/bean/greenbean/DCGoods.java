/*
 * Cart-item entity kept in the local database and passed between Android components through a
 * Parcel. Every field is boxed, so an unset value stays null rather than zero. writeToParcel and
 * the Parcel constructor must handle the ten fields in identical order, because a Parcel is read
 * by position. CREATOR connects that constructor to Android's unparceling.
 */
package com.soltalix.yilutong.bean.greenbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车商品（本地数据库）
 */

public class DCGoods implements Parcelable {

    private Long id;//序号

    private Long serviceId;//服务id

    private Long serviceTypeId;//服务分类id

    private Integer type;//购物车类别

    private String serviceName;//名称

    private String picUrl;//图片

    private Double price;//单价

    private Integer count;//数量

    private String accountName;// 账号

    private Long addTime;//加入时间

    public DCGoods() {
    }

    /**
     * Argument order matters because neighbouring parameters share types (three Longs, then
     * Integer), so swapping serviceId and serviceTypeId would compile without complaint.
     */
    public DCGoods(Long id, Long serviceId, Long serviceTypeId, Integer type, String serviceName, String picUrl, Double price, Integer count, String accountName, Long addTime) {
        this.id = id;
        this.serviceId = serviceId;
        this.serviceTypeId = serviceTypeId;
        this.type = type;
        this.serviceName = serviceName;
        this.picUrl = picUrl;
        this.price = price;
        this.count = count;
        this.accountName = accountName;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(Long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields go through writeValue so a null survives the round trip.
        dest.writeValue(this.id);
        dest.writeValue(this.serviceId);
        dest.writeValue(this.serviceTypeId);
        dest.writeValue(this.type);
        // Strings go through writeString, which already records null, so they need no writeValue.
        dest.writeString(this.serviceName);
        dest.writeString(this.picUrl);
        dest.writeValue(this.price);
        dest.writeValue(this.count);
        dest.writeString(this.accountName);
        dest.writeValue(this.addTime);
    }

    /**
     * Reads values back in exactly the writeToParcel order; a new field must sit at the same
     * position in both methods, or every later value lands in the wrong field or fails its cast.
     */
    protected DCGoods(Parcel in) {
        // readValue returns the boxed object or null; if the order drifts and a different type
        // sits here, the cast throws ClassCastException.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.serviceId = (Long) in.readValue(Long.class.getClassLoader());
        this.serviceTypeId = (Long) in.readValue(Long.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.serviceName = in.readString();
        this.picUrl = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.accountName = in.readString();
        this.addTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract looks up this static field by the name CREATOR when it
     * rebuilds objects.
     */
    public static final Creator<DCGoods> CREATOR = new Creator<DCGoods>() {
        @Override
        public DCGoods createFromParcel(Parcel source) {
            return new DCGoods(source);
        }

        @Override
        public DCGoods[] newArray(int size) {
            // Lets the framework allocate a typed array when it reads back a parcelled DCGoods[].
            return new DCGoods[size];
        }
    };
}
