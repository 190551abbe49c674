/*
 * Represents a saved favourite for one DCAccount, holding a type code, a target id in
 * serviceSellerId, a time string, a state code, and DCService and DCSeller objects. It implements
 * Parcelable so Android can pass it between components. writeToParcel emits the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收藏
 */
public class DCCollection implements Parcelable {
    private int collectionId;
    private DCAccount account;
    /**
     * An int code; this class does not link its value to whether service or seller is set.
     */
    private int collectionType;
    private int serviceSellerId;
    private String collectionTime;
    private DCService service;
    private DCSeller seller;
    private int collectionState;

    public int getCollectionState() {
        return collectionState;
    }

    public void setCollectionState(int collectionState) {
        this.collectionState = collectionState;
    }

    public DCService getService() {
        return service;
    }

    public void setService(DCService service) {
        this.service = service;
    }

    public DCSeller getSeller() {
        return seller;
    }

    public void setSeller(DCSeller seller) {
        this.seller = seller;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public int getServiceSellerId() {
        return serviceSellerId;
    }

    public void setServiceSellerId(int serviceSellerId) {
        this.serviceSellerId = serviceSellerId;
    }

    /**
     * Sets only the five core fields, so service and seller stay null and collectionState stays 0
     * until setters or unparceling fill them.
     */
    public DCCollection(int collectionId, DCAccount account, int collectionType, int serviceSellerId, String collectionTime) {
        this.collectionId = collectionId;
        this.account = account;
        this.collectionType = collectionType;
        this.serviceSellerId = serviceSellerId;
        this.collectionTime = collectionTime;
    }


    public DCCollection() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values. A null account, service or seller is written as a null marker and reads
     * back as null. Nested objects get flags 0 rather than the incoming flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.collectionId);
        dest.writeParcelable(this.account, 0);
        dest.writeInt(this.collectionType);
        dest.writeInt(this.serviceSellerId);
        dest.writeString(this.collectionTime);
        dest.writeParcelable(this.service, 0);
        dest.writeParcelable(this.seller, 0);
        dest.writeInt(this.collectionState);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reordering one side only makes every
     * later read pick up another field's bytes; for example, collectionType's int would land in
     * serviceSellerId. Each nested type's class loader is passed so readParcelable can find that
     * type's CREATOR.
     */
    protected DCCollection(Parcel in) {
        this.collectionId = in.readInt();
        this.account = in.readParcelable(DCAccount.class.getClassLoader());
        this.collectionType = in.readInt();
        this.serviceSellerId = in.readInt();
        this.collectionTime = in.readString();
        this.service = in.readParcelable(DCService.class.getClassLoader());
        this.seller = in.readParcelable(DCSeller.class.getClassLoader());
        this.collectionState = in.readInt();
    }

    /**
     * Android looks up this public static field to rebuild instances. newArray only allocates a
     * typed array of the given size, filled with nulls.
     */
    public static final Creator<DCCollection> CREATOR = new Creator<DCCollection>() {
        @Override
        public DCCollection createFromParcel(Parcel source) {
            return new DCCollection(source);
        }

        @Override
        public DCCollection[] newArray(int size) {
            return new DCCollection[size];
        }
    };
}
