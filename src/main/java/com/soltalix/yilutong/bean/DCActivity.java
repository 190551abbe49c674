/*
 * Merchant activity (discount) with a name, a description and a numeric type, passed between
 * Android components as a Parcelable. Its three fields are written and read in one order: name,
 * description, type. Changing that order on one side only shifts every later value.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家活动（优惠）实体
 */
public class DCActivity implements Parcelable {

    private String activityName;
    private String activityDescribe;
    private int activityType;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public DCActivity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityName);
        dest.writeString(this.activityDescribe);
        dest.writeInt(this.activityType);
    }

    /**
     * Reads a Parcel produced by writeToParcel; a null string written there comes back as null.
     * Android reaches this through CREATOR when unparcelling.
     */
    protected DCActivity(Parcel in) {
        this.activityName = in.readString();
        this.activityDescribe = in.readString();
        this.activityType = in.readInt();
    }

    /**
     * Must be a public static field named exactly CREATOR, because Android looks it up by
     * reflection to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<DCActivity> CREATOR = new Parcelable.Creator<DCActivity>() {
        @Override
        public DCActivity createFromParcel(Parcel source) {
            return new DCActivity(source);
        }

        @Override
        public DCActivity[] newArray(int size) {
            return new DCActivity[size];
        }
    };
}
