/*
 * Bundles six lists of orders under the names cook, cleaner, native products, specil, charge card
 * and bento, so they can be passed as one Parcelable. writeToParcel and the Parcel constructor
 * process the lists in the same fixed order, each through DCOrder's typed-list support. The lists
 * can be set individually, or five of them together through the constructor.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DCOrderList implements Parcelable {

	/**
	 * The list fields have no access modifier, so classes in the same package can reach them
	 * without the accessors.
	 */
	List<DCOrder> cookList;

	public List<DCOrder> getBentoList() {
		return bentoList;
	}

	public void setBentoList(List<DCOrder> bentoList) {
		this.bentoList = bentoList;
	}

	List<DCOrder> bentoList;

	public List<DCOrder> getCookList() {
		return cookList;
	}

	public void setCookList(List<DCOrder> cookList) {
		this.cookList = cookList;
	}

	public List<DCOrder> getCleanerList() {
		return cleanerList;
	}

	public void setCleanerList(List<DCOrder> cleanerList) {
		this.cleanerList = cleanerList;
	}

	public List<DCOrder> getNativeProductsList() {
		return nativeProductsList;
	}

	public void setNativeProductsList(List<DCOrder> nativeProductsList) {
		this.nativeProductsList = nativeProductsList;
	}

	public List<DCOrder> getSpecilList() {
		return specilList;
	}

	public void setSpecilList(List<DCOrder> specilList) {
		this.specilList = specilList;
	}

	public List<DCOrder> getChargeCardList() {
		return chargeCardList;
	}

	public void setChargeCardList(List<DCOrder> chargeCardList) {
		this.chargeCardList = chargeCardList;
	}

	List<DCOrder> cleanerList;
	List<DCOrder> nativeProductsList;
	List<DCOrder> specilList;
	List<DCOrder> chargeCardList;

	/**
	 * No bento list is taken here, so bentoList stays null until setBentoList is called.
	 */
	public DCOrderList(List<DCOrder> cookList, List<DCOrder> cleanerList, List<DCOrder> nativeProductsList, List<DCOrder> specilList,
					   List<DCOrder> chargeCardList) {
		this.cookList = cookList;
		this.cleanerList = cleanerList;
		this.nativeProductsList = nativeProductsList;
		this.specilList = specilList;
		this.chargeCardList = chargeCardList;
	}

	public DCOrderList() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.cookList);
		dest.writeTypedList(this.cleanerList);
		dest.writeTypedList(this.nativeProductsList);
		dest.writeTypedList(this.specilList);
		dest.writeTypedList(this.chargeCardList);
		// The bento list is written last and read last. A new list must be added at the same
		// position on both sides.
		dest.writeTypedList(this.bentoList);
	}

	/**
	 * Reads in the write order, cook first and bento last, each through DCOrder.CREATOR.
	 */
	protected DCOrderList(Parcel in) {
		this.cookList = in.createTypedArrayList(DCOrder.CREATOR);
		this.cleanerList = in.createTypedArrayList(DCOrder.CREATOR);
		this.nativeProductsList = in.createTypedArrayList(DCOrder.CREATOR);
		this.specilList = in.createTypedArrayList(DCOrder.CREATOR);
		this.chargeCardList = in.createTypedArrayList(DCOrder.CREATOR);
		this.bentoList = in.createTypedArrayList(DCOrder.CREATOR);
	}

	public static final Parcelable.Creator<DCOrderList> CREATOR = new Parcelable.Creator<DCOrderList>() {
		@Override
		public DCOrderList createFromParcel(Parcel source) {
			return new DCOrderList(source);
		}

		@Override
		public DCOrderList[] newArray(int size) {
			return new DCOrderList[size];
		}
	};
}
