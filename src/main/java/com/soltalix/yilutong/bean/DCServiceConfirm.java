/*
 * Holds a service confirmation record: an id, a type string and a list of sellers. It can be built
 * with all three values or empty. It is parceled as id, type, then seller list, and read back in
 * that order by the protected constructor through CREATOR.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述：服务服务确认实体
 */
public class DCServiceConfirm implements Parcelable{
	private int serviceConfirmId;
	private String serviceConfirmType;
	private List<DCSeller> seller;
	public int getServiceConfirmId() {
		return serviceConfirmId;
	}
	public void setServiceConfirmId(int serviceConfirmId) {
		this.serviceConfirmId = serviceConfirmId;
	}
	public String getServiceConfirmType() {
		return serviceConfirmType;
	}
	public void setServiceConfirmType(String serviceConfirmType) {
		this.serviceConfirmType = serviceConfirmType;
	}
	public List<DCSeller> getSeller() {
		return seller;
	}
	public void setSeller(List<DCSeller> seller) {
		this.seller = seller;
	}
	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show up
	 * here.
	 */
	public DCServiceConfirm(int serviceConfirmId, String serviceConfirmType,
							List<DCSeller> seller) {
		super();
		this.serviceConfirmId = serviceConfirmId;
		this.serviceConfirmType = serviceConfirmType;
		this.seller = seller;
	}
	public DCServiceConfirm() {
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.serviceConfirmId);
		dest.writeString(this.serviceConfirmType);
		// A null seller list is written as -1 and read back as null. Otherwise each DCSeller is
		// written without its class name, which is why the reader names DCSeller.CREATOR.
		dest.writeTypedList(this.seller);
	}

	protected DCServiceConfirm(Parcel in) {
		this.serviceConfirmId = in.readInt();
		this.serviceConfirmType = in.readString();
		this.seller = in.createTypedArrayList(DCSeller.CREATOR);
	}

	public static final Parcelable.Creator<DCServiceConfirm> CREATOR = new Parcelable.Creator<DCServiceConfirm>() {
		@Override
		public DCServiceConfirm createFromParcel(Parcel source) {
			return new DCServiceConfirm(source);
		}

		@Override
		public DCServiceConfirm[] newArray(int size) {
			return new DCServiceConfirm[size];
		}
	};
}
