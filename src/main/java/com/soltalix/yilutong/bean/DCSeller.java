/*
 * Holds a seller's profile (identity, account, schedule strings, scores, funds, contact data,
 * address, and the lists of services, confirmed services, service types and activities tied to it)
 * and supports both Java serialization and Android parceling. The getters and setters read and
 * write each field directly, with no checks. writeToParcel and the protected Parcel constructor
 * form the matched pair that CREATOR uses: every instance field is written and read back in one
 * fixed sequence. A field added to the class must therefore go in at the same position in both
 * methods, or all later fields are read from the wrong offsets.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 厨师实体
 */

public class DCSeller implements Serializable,Parcelable {

    /**
     * Kept fixed so that serialized copies stay readable after compatible changes to the class;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L ;

    private int sellerId;

    private String sellerName;

    /**
     * Parceled as a nested Parcelable that carries its class name, unlike the list fields, which
     * go through typed lists.
     */
    private DCAccount account;

    private int sellerBelongId;

    private String sellerDescribe;

    private int sellerIsBusy;

    private int sellerState;

    /**
     * Start and end times are kept as plain strings; this class does no parsing or range check on
     * them.
     */
    private String sellerStartTime;

    private String sellerEndTime;

    private List<DCService> service;

    private List<DCServiceConfirm> serviceConfirm;

    private int sellerCount;

    /**
     * serviceType and goodAt share the DCServiceType element type and are both rebuilt with
     * DCServiceType.CREATOR, but they are separate lists written at different positions.
     */
    private List<DCServiceType> serviceType;

    private double sellerScore;

    private String sellerTel;

    private int collectionCount;

    private String cookImageUrl;

    private double sellerFund;

    private int isSuperCook;

    private String sellerCode;

    private List<DCServiceType> goodAt;

    /**
     * Parceled through writeSerializable rather than as a Parcelable, so DCAddress must implement
     * Serializable, and it is rebuilt by Java deserialization.
     */
    private DCAddress address;

    private List<DCActivity> activity;

    public List<DCActivity> getActivity() {
        return activity;
    }

    public void setActivity(List<DCActivity> activity) {
        this.activity = activity;
    }

    public DCAddress getAddress() {
        return address;
    }

    public void setAddress(DCAddress address) {
        this.address = address;
    }

    public int getIsSuperCook() {
        return isSuperCook;
    }

    public void setIsSuperCook(int isSuperCook) {
        this.isSuperCook = isSuperCook;
    }

    public double getSellerFund() {
        return sellerFund;
    }

    public void setSellerFund(double sellerFund) {
        this.sellerFund = sellerFund;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public List<DCServiceType> getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(List<DCServiceType> goodAt) {
        this.goodAt = goodAt;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public int getSellerCount() {
        return sellerCount;
    }

    public void setSellerCount(int sellerCount) {
        this.sellerCount = sellerCount;
    }

    public List<DCServiceType> getServiceType() {
        return serviceType;
    }

    public void setServiceType(List<DCServiceType> serviceType) {
        this.serviceType = serviceType;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    public int getSellerBelongId() {
        return sellerBelongId;
    }

    public void setSellerBelongId(int sellerBelongId) {
        this.sellerBelongId = sellerBelongId;
    }

    public String getSellerDescribe() {
        return sellerDescribe;
    }

    public void setSellerDescribe(String sellerDescribe) {
        this.sellerDescribe = sellerDescribe;
    }

    public List<DCService> getService() {
        return service;
    }

    public void setService(List<DCService> service) {
        this.service = service;
    }

    public List<DCServiceConfirm> getServiceConfirm() {
        return serviceConfirm;
    }

    public void setServiceConfirm(List<DCServiceConfirm> serviceConfirm) {
        this.serviceConfirm = serviceConfirm;
    }

    public int getSellerIsBusy() {
        return sellerIsBusy;
    }

    public void setSellerIsBusy(int sellerIsBusy) {
        this.sellerIsBusy = sellerIsBusy;
    }

    public int getSellerState() {
        return sellerState;
    }

    public void setSellerState(int sellerState) {
        this.sellerState = sellerState;
    }

    public String getSellerStartTime() {
        return sellerStartTime;
    }

    public void setSellerStartTime(String sellerStartTime) {
        this.sellerStartTime = sellerStartTime;
    }

    public String getSellerEndTime() {
        return sellerEndTime;
    }

    public void setSellerEndTime(String sellerEndTime) {
        this.sellerEndTime = sellerEndTime;
    }

    public double getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(double sellerScore) {
        this.sellerScore = sellerScore;
    }

    public String getCookImageUrl() {
        return cookImageUrl;
    }

    public void setCookImageUrl(String cookImageUrl) {
        this.cookImageUrl = cookImageUrl;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    /**
     * Sets only the name, the account and the start time; ids, counts, scores and funds stay 0 and
     * the other references stay null.
     */
    public DCSeller(String sellerName, DCAccount account, String sellerStartTime) {
        this.sellerName = sellerName;
        this.account = account;
        this.sellerStartTime = sellerStartTime;
    }

    /**
     * Leaves every field at its default, so a parcel of a fresh instance writes zeros and nulls
     * throughout.
     */
    public DCSeller(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sellerId);
        dest.writeString(this.sellerName);
        // Flag 0 asks for no special write behaviour; writeParcelable also records the class name
        // so that the reader can recreate the right type.
        dest.writeParcelable(this.account, 0);
        dest.writeInt(this.sellerBelongId);
        dest.writeString(this.sellerDescribe);
        dest.writeInt(this.sellerIsBusy);
        dest.writeInt(this.sellerState);
        dest.writeString(this.sellerStartTime);
        dest.writeString(this.sellerEndTime);
        // writeTypedList stores a length and then each element without class names; a null list is
        // stored with a negative length and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.service);
        dest.writeTypedList(this.serviceConfirm);
        dest.writeInt(this.sellerCount);
        dest.writeTypedList(this.serviceType);
        dest.writeDouble(this.sellerScore);
        dest.writeString(this.sellerTel);
        dest.writeInt(this.collectionCount);
        dest.writeString(this.cookImageUrl);
        dest.writeDouble(this.sellerFund);
        dest.writeInt(this.isSuperCook);
        dest.writeString(this.sellerCode);
        dest.writeTypedList(this.goodAt);
        dest.writeSerializable(this.address);
        dest.writeTypedList(this.activity);
    }

    protected DCSeller(Parcel in) {
        this.sellerId = in.readInt();
        this.sellerName = in.readString();
        // DCAccount's class loader resolves the class name stored by writeParcelable; a null
        // account written earlier reads back as null.
        this.account = in.readParcelable(DCAccount.class.getClassLoader());
        this.sellerBelongId = in.readInt();
        this.sellerDescribe = in.readString();
        this.sellerIsBusy = in.readInt();
        this.sellerState = in.readInt();
        this.sellerStartTime = in.readString();
        this.sellerEndTime = in.readString();
        // Each list is recreated through the CREATOR of its element type; reading the lists in any
        // other order than they were written would hand one type's bytes to another type's
        // CREATOR.
        this.service = in.createTypedArrayList(DCService.CREATOR);
        this.serviceConfirm = in.createTypedArrayList(DCServiceConfirm.CREATOR);
        this.sellerCount = in.readInt();
        this.serviceType = in.createTypedArrayList(DCServiceType.CREATOR);
        this.sellerScore = in.readDouble();
        this.sellerTel = in.readString();
        this.collectionCount = in.readInt();
        this.cookImageUrl = in.readString();
        this.sellerFund = in.readDouble();
        this.isSuperCook = in.readInt();
        this.sellerCode = in.readString();
        // Uses the same CREATOR as serviceType; only its place in the sequence tells the two lists
        // apart.
        this.goodAt = in.createTypedArrayList(DCServiceType.CREATOR);
        // readSerializable returns Object, hence the cast; a null address written earlier returns
        // as null.
        this.address = (DCAddress) in.readSerializable();
        this.activity = in.createTypedArrayList(DCActivity.CREATOR);
    }

    /**
     * Used by Parcel-based code to rebuild a seller from a Parcel, or to allocate an array of
     * sellers of the requested size.
     */
    public static final Parcelable.Creator<DCSeller> CREATOR = new Parcelable.Creator<DCSeller>() {
        @Override
        public DCSeller createFromParcel(Parcel source) {return new DCSeller(source);}

        @Override
        public DCSeller[] newArray(int size) {
            return new DCSeller[size];
        }
    };
}
