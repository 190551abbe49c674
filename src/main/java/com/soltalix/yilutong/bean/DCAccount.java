/*
 * Account data that can move between screens either through Java serialization or as an Android
 * Parcel. A Parcel stores values by position with no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order with matching types. CREATOR is the
 * hook Android uses to call that constructor. Inside the parcel, the seller travels as a nested
 * Parcelable and the address travels by Java serialization.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 账户实体
 */
public class DCAccount implements Serializable, Parcelable {

    /**
     * Pinned so that Java deserialization does not reject accounts written before a compatible
     * class change, as it would with a computed id.
     */
    private static final long serialVersionUID = 1L;

    private int accountId;
    private String accountName;
    private String accountPassword;
    private double accountFund;
    private String token;
    private DCSeller seller;
    private DCAddress address;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public void setAccountPassword(String accountPassword) {
        this.accountPassword = accountPassword;
    }

    public double getAccountFund() {
        return accountFund;
    }

    public void setAccountFund(double accountFund) {
        this.accountFund = accountFund;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DCSeller getSeller() {
        return seller;
    }

    public void setSeller(DCSeller seller) {
        this.seller = seller;
    }

    public DCAddress getAddress() {
        return address;
    }

    public void setAddress(DCAddress address) {
        this.address = address;
    }

    public DCAccount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accountId);
        dest.writeString(this.accountName);
        dest.writeString(this.accountPassword);
        dest.writeDouble(this.accountFund);
        dest.writeString(this.token);
        // A null seller is written as a null marker and read back as null; reading needs
        // DCSeller's class loader to find its CREATOR.
        dest.writeParcelable(this.seller, 0);
        // bean.DCAddress is Serializable, not Parcelable.
        dest.writeSerializable(this.address);
    }

    protected DCAccount(Parcel in) {
        this.accountId = in.readInt();
        this.accountName = in.readString();
        this.accountPassword = in.readString();
        this.accountFund = in.readDouble();
        this.token = in.readString();
        this.seller = in.readParcelable(DCSeller.class.getClassLoader());
        // Deserialization builds a new object graph, so an account linked from the address comes
        // back as a separate copy, not as this instance.
        this.address = (DCAddress) in.readSerializable();
    }

    public static final Parcelable.Creator<DCAccount> CREATOR = new Parcelable.Creator<DCAccount>() {
        @Override
        public DCAccount createFromParcel(Parcel source) {
            return new DCAccount(source);
        }

        @Override
        public DCAccount[] newArray(int size) {
            return new DCAccount[size];
        }
    };
}
