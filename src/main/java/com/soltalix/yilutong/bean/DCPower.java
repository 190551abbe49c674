/*
 * Carries a power record (id, name, numeric state and the roles linked to it) and lets Android
 * pass it between components as a Parcelable. writeToParcel and the protected Parcel constructor
 * must keep the same field order, because CREATOR rebuilds an instance by reading the fields back
 * in exactly the sequence they were written.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 权利实体
 */

public class DCPower implements Parcelable{
    /**
     * 权利id
     */
    private int powerId;
    /**
     * 权力
     */
    private String powerName;
    /**
     * 1表娱乐 2表服务 3表商务
     */
    private int powerState;

    /**
     * Roles that hold this power; each DCRole in turn carries its own list of DCPower, so
     * parceling one side also parcels the lists of the other.
     */
    private List<DCRole> role;

    public int getPowerId() {
        return powerId;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public void setPowerId(int powerId) {
        this.powerId = powerId;
    }

    public String getPowerName() {
        return powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public List<DCRole> getRole() {
        return role;
    }

    public void setRole(List<DCRole> role) {
        this.role = role;
    }

    public DCPower(int powerId, String powerName, List<DCRole> role) {
        this.powerId = powerId;
        this.powerName = powerName;
        this.role = role;
    }

    /**
     * Leaves powerId at 0 and role null, so parceling such an instance writes a null role list.
     */
    public DCPower(String powerName,int state){
        this.powerName = powerName;
        this.powerState = state;
    }

    public DCPower(int powerId, String powerName, int powerState, List<DCRole> role) {
        this.powerId = powerId;
        this.powerName = powerName;
        this.powerState = powerState;
        this.role = role;
    }

    public DCPower(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, state, roles; any new field must be added at the same position
        // here and in the Parcel constructor, or every later read is shifted.
        dest.writeInt(this.powerId);
        dest.writeString(this.powerName);
        dest.writeInt(this.powerState);
        dest.writeTypedList(this.role);
    }

    protected DCPower(Parcel in) {
        this.powerId = in.readInt();
        this.powerName = in.readString();
        this.powerState = in.readInt();
        // createTypedArrayList gives back null when a null list was written, so role can still be
        // null after unparceling.
        this.role = in.createTypedArrayList(DCRole.CREATOR);
    }

    public static final Parcelable.Creator<DCPower> CREATOR = new Parcelable.Creator<DCPower>() {
        @Override
        public DCPower createFromParcel(Parcel source) {return new DCPower(source);}

        @Override
        public DCPower[] newArray(int size) {
            return new DCPower[size];
        }
    };
}
