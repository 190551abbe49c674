/*
 * Describes one attribute attached to a service: an id, a name, a type code, an ordering number,
 * option text, an element string and two ints named isEnabled and isRequired. It is created empty
 * and filled by setters, or rebuilt from a Parcel. DCService carries a list of these, written with
 * writeTypedList and read back through this class's CREATOR. writeToParcel and the Parcel
 * constructor walk the eight fields in one shared order.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DCServiceAttribute implements Parcelable {

  private int serviceAttributeId;
  private String attributeOptionStore;
  private int attributeType;
  /**
   * Stored as an int rather than a boolean. The code gives no meaning to particular values; it
   * only stores and parcels them.
   */
  private int isEnabled;
  private int isRequired;
  private String attributeName;
  private int orderList;
  private String element;

  public int getServiceAttributeId() {
    return serviceAttributeId;
  }

  public void setServiceAttributeId(int serviceAttributeId) {
    this.serviceAttributeId = serviceAttributeId;
  }

  public String getAttributeOptionStore() {
    return attributeOptionStore;
  }

  public void setAttributeOptionStore(String attributeOptionStore) {
    this.attributeOptionStore = attributeOptionStore;
  }

  public int getAttributeType() {
    return attributeType;
  }

  public void setAttributeType(int attributeType) {
    this.attributeType = attributeType;
  }

  public int getIsEnabled() {
    return isEnabled;
  }

  public void setIsEnabled(int isEnabled) {
    this.isEnabled = isEnabled;
  }

  public int getIsRequired() {
    return isRequired;
  }

  public void setIsRequired(int isRequired) {
    this.isRequired = isRequired;
  }

  public String getAttributeName() {
    return attributeName;
  }

  public void setAttributeName(String attributeName) {
    this.attributeName = attributeName;
  }

  public int getOrderList() {
    return orderList;
  }

  public void setOrderList(int orderList) {
    this.orderList = orderList;
  }

  public String getElement() {
    return element;
  }

  public void setElement(String element) {
    this.element = element;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the eight fields in declaration order, and the Parcel constructor reads the same order,
   * so the two must change together. flags goes unused because nothing nested is written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.serviceAttributeId);
    dest.writeString(this.attributeOptionStore);
    dest.writeInt(this.attributeType);
    dest.writeInt(this.isEnabled);
    dest.writeInt(this.isRequired);
    dest.writeString(this.attributeName);
    dest.writeInt(this.orderList);
    dest.writeString(this.element);
  }

  public DCServiceAttribute() {
  }

  /**
   * Reads in the exact order of the writes. A mismatch would feed a string slot into an int read
   * and misalign every later field.
   */
  protected DCServiceAttribute(Parcel in) {
    this.serviceAttributeId = in.readInt();
    this.attributeOptionStore = in.readString();
    this.attributeType = in.readInt();
    this.isEnabled = in.readInt();
    this.isRequired = in.readInt();
    this.attributeName = in.readString();
    this.orderList = in.readInt();
    this.element = in.readString();
  }

  /**
   * Used by DCService's createTypedArrayList call and by Android whenever this object is parceled
   * on its own.
   */
  public static final Parcelable.Creator<DCServiceAttribute> CREATOR = new Parcelable.Creator<DCServiceAttribute>() {
    @Override
    public DCServiceAttribute createFromParcel(Parcel source) {
      return new DCServiceAttribute(source);
    }

    @Override
    public DCServiceAttribute[] newArray(int size) {
      return new DCServiceAttribute[size];
    }
  };
}
