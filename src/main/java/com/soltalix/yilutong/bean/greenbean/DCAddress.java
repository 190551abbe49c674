/*
 * Holds one address record as a mutable bean that Android can flatten into a Parcel and rebuild:
 * map text, longitude and latitude, contact person and phone, a default flag and detail text.
 * writeToParcel writes the eleven fields in a fixed sequence. The Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two lists must change together.
 * Longitude and latitude stay strings here, so this class does no number parsing or range
 * checking.
 */
package com.soltalix.yilutong.bean.greenbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址相关bean
 */

public class DCAddress implements Parcelable{

    private String addressId;
    private String addressMap;
    private String addressLng;
    private String addressLat;
    private String addressState;
    private String addressType;
    private String accountId;
    private String addressLinkman;
    private String addressLinkmanTel;
    /**
     * Boxed, so it can be null. It starts at 0 for the no-argument and id-only constructors. The
     * full constructor, the setter or an incoming Parcel may replace it with any Integer,
     * including null.
     */
    private Integer isDefault = 0;//是否是默认地址
    private String addressDetail;

    public DCAddress(){}

    /**
     * Reads fields by position, because a Parcel carries no field names. Reading isDefault before
     * addressLinkmanTel, for example, would shift every later value into the wrong field.
     */
    protected DCAddress(Parcel in) {
        addressId = in.readString();
        addressMap = in.readString();
        addressLng = in.readString();
        addressLat = in.readString();
        addressState = in.readString();
        addressType = in.readString();
        accountId = in.readString();
        addressLinkman = in.readString();
        addressLinkmanTel = in.readString();
        // readValue restores the boxed Integer, including null, to match the writeValue call in
        // writeToParcel; a plain readInt could not carry a null flag.
        isDefault = (Integer) in.readValue(Integer.class.getClassLoader());
        addressDetail = in.readString();
    }

    /**
     * Required by the Parcelable contract. The system calls createFromParcel to rebuild an
     * instance and newArray to size typed arrays, whose slots start as null.
     */
    public static final Creator<DCAddress> CREATOR = new Creator<DCAddress>() {
        @Override
        public DCAddress createFromParcel(Parcel in) {
            return new DCAddress(in);
        }

        @Override
        public DCAddress[] newArray(int size) {
            return new DCAddress[size];
        }
    };

    /**
     * Sets only the id; every other field stays null and isDefault stays 0.
     */
    public DCAddress(String addressId) {
        this.addressId = addressId;
    }

    public DCAddress(String addressId, String addressMap, String addressLng, String addressLat, String addressState, String addressType, String accountId, String addressLinkman, String addressLinkmanTel, Integer isDefault, String addressDetail) {
        this.addressId = addressId;
        this.addressMap = addressMap;
        this.addressLng = addressLng;
        this.addressLat = addressLat;
        this.addressState = addressState;
        this.addressType = addressType;
        this.accountId = accountId;
        this.addressLinkman = addressLinkman;
        this.addressLinkmanTel = addressLinkmanTel;
        this.isDefault = isDefault;
        this.addressDetail = addressDetail;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(String addressMap) {
        this.addressMap = addressMap;
    }

    public String getAddressLng() {
        return addressLng;
    }

    public void setAddressLng(String addressLng) {
        this.addressLng = addressLng;
    }

    public String getAddressLat() {
        return addressLat;
    }

    public void setAddressLat(String addressLat) {
        this.addressLat = addressLat;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAddressLinkman() {
        return addressLinkman;
    }

    public void setAddressLinkman(String addressLinkman) {
        this.addressLinkman = addressLinkman;
    }

    public String getAddressLinkmanTel() {
        return addressLinkmanTel;
    }

    public void setAddressLinkmanTel(String addressLinkmanTel) {
        this.addressLinkmanTel = addressLinkmanTel;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(addressMap);
        dest.writeString(addressLng);
        dest.writeString(addressLat);
        dest.writeString(addressState);
        dest.writeString(addressType);
        dest.writeString(accountId);
        dest.writeString(addressLinkman);
        dest.writeString(addressLinkmanTel);
        // writeValue tags the value with its type, so a null isDefault survives the round trip;
        // writeInt would throw when unboxing null.
        dest.writeValue(isDefault);
        dest.writeString(addressDetail);
    }
}
