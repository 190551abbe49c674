/*
 * Server-side address with an integer id, free-text detail and map text, latitude and longitude
 * kept as strings, a contact name and phone, and integer type and state codes. It is Serializable
 * but not Parcelable, so DCAccount places it in a Parcel with writeSerializable. It also refers to
 * a DCAccount, so serializing an address also serializes that account and everything it
 * references. When the two objects refer to each other, Java serialization writes each object once
 * per stream and links the second reference back to it, so there is no infinite loop.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 * 地址实体（服务端形式，数字id）；本地数据库用的是 greenbean.DCAddress
 */
public class DCAddress implements Serializable {

    /**
     * An explicit id keeps deserialization from rejecting instances after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private int addressId;
    private String addressDetail;
    private String addressMap;
    private String addressLat;
    private String addressLng;
    private String addressLinkman;
    private String addressLinkmanTel;
    private int addressType;
    private int addressState;
    /**
     * Not transient, so it is serialized with the address.
     */
    private DCAccount account;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(String addressMap) {
        this.addressMap = addressMap;
    }

    public String getAddressLat() {
        return addressLat;
    }

    public void setAddressLat(String addressLat) {
        this.addressLat = addressLat;
    }

    public String getAddressLng() {
        return addressLng;
    }

    public void setAddressLng(String addressLng) {
        this.addressLng = addressLng;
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

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public int getAddressState() {
        return addressState;
    }

    public void setAddressState(int addressState) {
        this.addressState = addressState;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }
}
