/*
 * Describes a package offering: an id, a name, a description, a discounted and a regular price, an
 * image URL, a nested list of sub-packages of the same type, and a DCServiceType. The string
 * getters turn null into an empty string, while the list and type getters can return null.
 * Parcelable support writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that order, using CREATOR again for each sub-package.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 套餐
 */
public class DCCombo implements Parcelable {
    private int serviceId;
    private String serviceName;
    private String serviceDescirbe;
    /**
     * Both prices are double, so a sum like 0.1 + 0.2 gives 0.30000000000000004; display code must
     * round.
     */
    private double serviceDiscountPrice;
    private double servicePrice;
    private String picUrl;
    /**
     * A self-referencing list, so combos can nest to any depth. Parceling walks the whole tree, so
     * the structure must stay acyclic.
     */
    private List<DCCombo> subService;
    private DCServiceType serviceType;// 套餐类型

    public void setServiceDiscountPrice(double serviceDiscountPrice) {
        this.serviceDiscountPrice = serviceDiscountPrice;
    }

    public double getServiceDiscountPrice() {
        return serviceDiscountPrice;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public DCServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(DCServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Null maps to "", so callers can display the name or call length() without a null check. The
     * field itself still stores null.
     */
    public String getServiceName() {
        return serviceName == null ? "" : serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDescirbe() {
        return serviceDescirbe == null ? "" : serviceDescirbe;
    }

    public void setServiceDescirbe(String serviceDescirbe) {
        this.serviceDescirbe = serviceDescirbe;
    }

    public String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Unlike the string getters, this does not substitute a value. A list that was never set is
     * written by writeTypedList as -1 and comes back from the parcel as null.
     */
    public List<DCCombo> getSubService() {
        return subService;
    }

    public void setSubService(List<DCCombo> subService) {
        this.subService = subService;
    }

    public DCCombo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serviceId);
        dest.writeString(this.serviceName);
        dest.writeString(this.serviceDescirbe);
        dest.writeDouble(this.serviceDiscountPrice);
        dest.writeDouble(this.servicePrice);
        dest.writeString(this.picUrl);
        // writeTypedList writes the size and then each element's own fields without a class name.
        // That is why the reader must use DCCombo.CREATOR rather than readParcelable.
        dest.writeTypedList(this.subService);
        dest.writeParcelable(this.serviceType, 0);
    }

    /**
     * Reads in the same order as writeToParcel. Because sub-packages are rebuilt through this
     * constructor, one read rebuilds the whole nested tree.
     */
    protected DCCombo(Parcel in) {
        this.serviceId = in.readInt();
        this.serviceName = in.readString();
        this.serviceDescirbe = in.readString();
        this.serviceDiscountPrice = in.readDouble();
        this.servicePrice = in.readDouble();
        this.picUrl = in.readString();
        this.subService = in.createTypedArrayList(DCCombo.CREATOR);
        this.serviceType = in.readParcelable(DCServiceType.class.getClassLoader());
    }

    public static final Creator<DCCombo> CREATOR = new Creator<DCCombo>() {
        @Override
        public DCCombo createFromParcel(Parcel source) {
            return new DCCombo(source);
        }

        @Override
        public DCCombo[] newArray(int size) {
            return new DCCombo[size];
        }
    };
}
