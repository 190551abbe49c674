/*
 * Holds a chef profile: identity and contact strings, level and seniority numbers, a goodAt list
 * of DCServiceType entries, image and certificate strings, counts, a score, int flags such as
 * isBusy and isSuperCook, and a nested DCComments, DCAddress, DCAccount and list of DCActivity.
 * Only a no-argument constructor exists, so every field is filled by setters or by unparceling.
 * writeToParcel emits twenty-eight values in a fixed order, and the Parcel constructor reads them
 * back in the same order. Nested objects go through their own CREATOR, except the address, which
 * uses Java serialization.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 主厨
 */
public class DCCookBean implements Parcelable {
    private int cookId;
    private String cookName;
    private int level;
    private int serviceCount;
    /**
     * Written with writeTypedList and rebuilt with DCServiceType.CREATOR, so DCServiceType must be
     * Parcelable and expose a public CREATOR. A null list round-trips as null.
     */
    private List<DCServiceType> goodAt;
    private String cookImgUrl;
    private String serviceImgUrl;
    private String idCard;
    /**
     * isBusy here and isSuperCook below are int codes rather than booleans. This class gives no
     * meaning to particular values, and both default to 0.
     */
    private int isBusy;
    /**
     * writeDouble and readDouble carry the score through a parcel unchanged, bit for bit.
     */
    private double sellerScore;
    private String sellerTel;
    private int seniority;
    private String heathCard;
    private String honorCard;
    private int age;
    private int sex;
    private String levelCard;
    private int collectionCount;
    private String tel;
    /**
     * Stored apart from the nested account object; nothing in this class keeps the two consistent.
     */
    private int accountId;
    private int state;
    private String cookDescribe;
    /**
     * A single DCComments rather than a list, parceled through DCComments' own CREATOR.
     */
    private DCComments comments;
    private int isSuperCook;
    private int orderCode;
    /**
     * The only nested object carried by writeSerializable instead of Parcelable, so DCAddress must
     * stay Serializable. Its bytes in the parcel include its class name and its Java-serialized
     * fields.
     */
    private DCAddress address;
    private DCAccount account;
    /**
     * Rebuilt through DCActivity.CREATOR; a null list comes back null and an empty list comes back
     * empty.
     */
    private List<DCActivity> activity;

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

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

    public String getCookDescribe() {
        return cookDescribe;
    }

    public void setCookDescribe(String cookDescribe) {
        this.cookDescribe = cookDescribe;
    }

    public DCComments getComments() {
        return comments;
    }

    public void setComments(DCComments comments) {
        this.comments = comments;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public double getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(double sellerScore) {
        this.sellerScore = sellerScore;
    }

    public int getIsBusy() {
        return isBusy;
    }

    public void setIsBusy(int isBusy) {
        this.isBusy = isBusy;
    }

    public int getCookId() {
        return cookId;
    }

    public void setCookId(int cookId) {
        this.cookId = cookId;
    }

    public String getCookName() {
        return cookName;
    }

    public void setCookName(String cookName) {
        this.cookName = cookName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public List<DCServiceType> getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(List<DCServiceType> goodAt) {
        this.goodAt = goodAt;
    }

    public String getCookImgUrl() {
        return cookImgUrl;
    }

    public void setCookImgUrl(String cookImgUrl) {
        this.cookImgUrl = cookImgUrl;
    }

    public String getServiceImgUrl() {
        return serviceImgUrl;
    }

    public void setServiceImgUrl(String serviceImgUrl) {
        this.serviceImgUrl = serviceImgUrl;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public String getHeathCard() {
        return heathCard;
    }

    public void setHeathCard(String heathCard) {
        this.heathCard = heathCard;
    }

    public String getHonorCard() {
        return honorCard;
    }

    public void setHonorCard(String honorCard) {
        this.honorCard = honorCard;
    }

    public String getLevelCard() {
        return levelCard;
    }

    public void setLevelCard(String levelCard) {
        this.levelCard = levelCard;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public DCCookBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write pairs by position with a read in the Parcel constructor. For example, the double
     * sellerScore sits between the isBusy int and the sellerTel string. Moving it on one side only
     * would make readDouble take bytes that belong to other fields, and every later value would be
     * read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cookId);
        dest.writeString(this.cookName);
        dest.writeInt(this.level);
        dest.writeInt(this.serviceCount);
        dest.writeTypedList(this.goodAt);
        dest.writeString(this.cookImgUrl);
        dest.writeString(this.serviceImgUrl);
        dest.writeString(this.idCard);
        dest.writeInt(this.isBusy);
        dest.writeDouble(this.sellerScore);
        dest.writeString(this.sellerTel);
        dest.writeInt(this.seniority);
        dest.writeString(this.heathCard);
        dest.writeString(this.honorCard);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        dest.writeString(this.levelCard);
        dest.writeInt(this.collectionCount);
        dest.writeString(this.tel);
        dest.writeInt(this.accountId);
        dest.writeInt(this.state);
        dest.writeString(this.cookDescribe);
        dest.writeParcelable(this.comments, 0);
        dest.writeInt(this.isSuperCook);
        dest.writeInt(this.orderCode);
        // Writes a null marker when address is null, so the read side returns null for a missing
        // address.
        dest.writeSerializable(this.address);
        dest.writeParcelable(this.account, 0);
        dest.writeTypedList(this.activity);
    }

    /**
     * Reads the twenty-eight values in exactly writeToParcel's order. Any new field must go at the
     * same position in both methods.
     */
    protected DCCookBean(Parcel in) {
        this.cookId = in.readInt();
        this.cookName = in.readString();
        this.level = in.readInt();
        this.serviceCount = in.readInt();
        this.goodAt = in.createTypedArrayList(DCServiceType.CREATOR);
        this.cookImgUrl = in.readString();
        this.serviceImgUrl = in.readString();
        this.idCard = in.readString();
        this.isBusy = in.readInt();
        this.sellerScore = in.readDouble();
        this.sellerTel = in.readString();
        this.seniority = in.readInt();
        this.heathCard = in.readString();
        this.honorCard = in.readString();
        this.age = in.readInt();
        this.sex = in.readInt();
        this.levelCard = in.readString();
        this.collectionCount = in.readInt();
        this.tel = in.readString();
        this.accountId = in.readInt();
        this.state = in.readInt();
        this.cookDescribe = in.readString();
        this.comments = in.readParcelable(DCComments.class.getClassLoader());
        this.isSuperCook = in.readInt();
        this.orderCode = in.readInt();
        // readSerializable returns Serializable, so a cast is needed. The cast throws
        // ClassCastException if the parcel holds some other type at this position.
        this.address = (DCAddress) in.readSerializable();
        this.account = in.readParcelable(DCAccount.class.getClassLoader());
        this.activity = in.createTypedArrayList(DCActivity.CREATOR);
    }

    /**
     * Android looks up this public static field to rebuild instances. newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<DCCookBean> CREATOR = new Creator<DCCookBean>() {
        @Override
        public DCCookBean createFromParcel(Parcel source) {
            return new DCCookBean(source);
        }

        @Override
        public DCCookBean[] newArray(int size) {
            return new DCCookBean[size];
        }
    };
}
