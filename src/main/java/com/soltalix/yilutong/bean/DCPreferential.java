/*
 * Holds a discount record (description, cash-back amount, activity name and activity type) and
 * flattens it to a Parcel for passing between Android components. CREATOR rebuilds it through the
 * protected Parcel constructor, which must read the four fields in the order writeToParcel writes
 * them.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠实体
 */

public class DCPreferential implements Parcelable{
    /**
     * 优惠描述
     */
    private String describe;
    /**
     * 返现
     */
    private double payBack;
    /**
     * 活动名称
     */
    private String activityName;
    /**
     * 活动类型
     */
    private int activityType;

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public double getPayBack() {
        return payBack;
    }

    public void setPayBack(double payBack) {
        this.payBack = payBack;
    }

    /**
     * Leaves both strings null and both numbers 0 until the setters run; null strings survive
     * parceling as null.
     */
    public DCPreferential(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is string, double, string, int; moving one line here without the matching
        // change in the constructor below would make the reader take bytes of one type as another,
        // for example the double read as a string.
        dest.writeString(this.describe);
        dest.writeDouble(this.payBack);
        dest.writeString(this.activityName);
        dest.writeInt(this.activityType);
    }

    protected DCPreferential(Parcel in) {
        // Mirrors writeToParcel line for line; the reads must stay in the same order as those
        // writes.
        this.describe = in.readString();
        this.payBack = in.readDouble();
        this.activityName = in.readString();
        this.activityType = in.readInt();
    }

    public static final Parcelable.Creator<DCPreferential> CREATOR = new Parcelable.Creator<DCPreferential>() {
        @Override
        public DCPreferential createFromParcel(Parcel source) {return new DCPreferential(source);}

        @Override
        public DCPreferential[] newArray(int size) {
            return new DCPreferential[size];
        }
    };
}
