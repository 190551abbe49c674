/*
 * Describes a role (id, type label, numeric state, and the accounts and powers attached to it) as
 * a Parcelable bean. writeToParcel flattens the fields, and the protected constructor, called by
 * CREATOR, reads them back in the same order. The two lists are handled differently: accounts go
 * as a typed list rebuilt by DCAccount.CREATOR, and powers as a generic list whose elements carry
 * their class names.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色实体
 */

public class DCRole implements Parcelable{
    /**
     * 角色id
     */
    private int roleId;
    /**
     * 角色类型
     */
    private String roleType;
    /**
     * 1.表 商家 0代表 管理员  2代表餐客
     */
    private int roleState;

    /**
     * Accounts in this role, parceled as a typed list and restored through DCAccount.CREATOR.
     */
    private List<DCAccount> account;
    private List<DCPower> power;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getRoleState() {
        return roleState;
    }

    public void setRoleState(int roleState) {
        this.roleState = roleState;
    }

    public List<DCAccount> getAccount() {
        return account;
    }

    public void setAccount(List<DCAccount> account) {
        this.account = account;
    }

    public List<DCPower> getPower() {
        return power;
    }

    public void setPower(List<DCPower> power) {
        this.power = power;
    }

    /**
     * Sets the id, the type and both lists, but leaves roleState at 0.
     */
    public DCRole(int roleId, String roleType, List<DCAccount> account, List<DCPower> power) {
        this.roleId = roleId;
        this.roleType = roleType;
        this.account = account;
        this.power = power;
    }

    /**
     * Leaves roleId at 0 and both lists null.
     */
    public DCRole(String roleType,int roleState){
        this.roleType = roleType;
        this.roleState = roleState;
    }

    /**
     * Leaves roleState at 0 and both lists null.
     */
    public DCRole(int roleId,String roleType){
        this.roleId = roleId;
        this.roleType = roleType;
    }

    public DCRole(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.roleId);
        dest.writeString(this.roleType);
        dest.writeInt(this.roleState);
        dest.writeTypedList(this.account);
        // writeList stores each element together with its class name, so the reader needs a class
        // loader that can find DCPower; the typed account list above needs only the CREATOR.
        dest.writeList(this.power);
    }

    protected DCRole(Parcel in) {
        this.roleId = in.readInt();
        this.roleType = in.readString();
        this.roleState = in.readInt();
        this.account = in.createTypedArrayList(DCAccount.CREATOR);
        // readList adds into an existing list instead of returning one, so power is allocated
        // first; after unparceling it is therefore a list object rather than null.
        this.power = new ArrayList<DCPower>();
        in.readList(this.power, DCPower.class.getClassLoader());
    }

    public static final Parcelable.Creator<DCRole> CREATOR = new Parcelable.Creator<DCRole>() {
        @Override
        public DCRole createFromParcel(Parcel source) {return new DCRole(source);}

        @Override
        public DCRole[] newArray(int size) {
            return new DCRole[size];
        }
    };
}
