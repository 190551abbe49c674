/*
 * Represents a service category with an id, a name, a parent id and a state code. DCService embeds
 * one and parcels it with writeParcelable. The fields are parceled in declaration order and
 * rebuilt by the protected constructor through CREATOR.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：服务分类实体
 */
public class DCServiceType implements  Parcelable{
	private int serviceTypeId;
	private String typeName;
	private int typeBelongId;
	private int typeState;

	public int getTypeState() {
		return typeState;
	}

	public void setTypeState(int typeState) {
		this.typeState = typeState;
	}

	public int getServiceTypeId() {
		return serviceTypeId;
	}

	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	/**
	 * Returns an empty string in place of null so callers need no null check. The field itself may
	 * still be null.
	 */
	public String getTypeName() {
		return typeName == null ? "": typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTypeBelongId() {
		return typeBelongId;
	}

	public void setTypeBelongId(int typeBelongId) {
		this.typeBelongId = typeBelongId;
	}

	public DCServiceType() {
	}

	/**
	 * Leaves serviceTypeId at 0, so the id must be set separately with setServiceTypeId.
	 */
	public DCServiceType(String typeName, int typeBelongId, int typeState) {
		super();
		this.typeName = typeName;
		this.typeBelongId = typeBelongId;
		this.typeState = typeState;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the raw typeName field, not getTypeName, so a null name stays null through the parcel
	 * instead of becoming empty.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.serviceTypeId);
		dest.writeString(this.typeName);
		dest.writeInt(this.typeBelongId);
		dest.writeInt(this.typeState);
	}

	protected DCServiceType(Parcel in) {
		this.serviceTypeId = in.readInt();
		this.typeName = in.readString();
		this.typeBelongId = in.readInt();
		this.typeState = in.readInt();
	}

	public static final Parcelable.Creator<DCServiceType> CREATOR = new Parcelable.Creator<DCServiceType>() {
		@Override
		public DCServiceType createFromParcel(Parcel source) {
			return new DCServiceType(source);
		}

		@Override
		public DCServiceType[] newArray(int size) {
			return new DCServiceType[size];
		}
	};
}
