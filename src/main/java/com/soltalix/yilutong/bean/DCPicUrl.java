/*
 * Describes one picture entry: id, name, integer type code, URL string and an integer link value.
 * It is a Parcelable whose writer and Parcel constructor handle those five fields in the same
 * order. An instance can be built empty and filled through setters, or given all five values at
 * once.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DCPicUrl implements Parcelable{

     private int picurlId;
     private String picurlName;
     private int picurlType;
     private String picurlUrl;

     
     /**
      * Declared before the fields, which has no effect on behaviour. It is the static entry that
      * readParcelable and createTypedArrayList use to rebuild instances.
      */
     public static final Parcelable.Creator<DCPicUrl> CREATOR = new Parcelable.Creator<DCPicUrl>() {
          @Override
          public DCPicUrl createFromParcel(Parcel source) {
               return new DCPicUrl(source);
          }

          @Override
          public DCPicUrl[] newArray(int size) {
               return new DCPicUrl[size];
          }
     };

     public int getPicurlId() {
          return picurlId;
     }

     public void setPicurlId(int picurlId) {
          this.picurlId = picurlId;
     }

     public String getPicurlName() {
          return picurlName;
     }

     public void setPicurlName(String picurlName) {
          this.picurlName = picurlName;
     }

     public int getPicurlType() {
          return picurlType;
     }

     public void setPicurlType(int picurlType) {
          this.picurlType = picurlType;
     }

     public String getPicurlUrl() {
          return picurlUrl;
     }

     public void setPicurlUrl(String picurlUrl) {
          this.picurlUrl = picurlUrl;
     }


     public int getPicurlLinked() {
          return picurlLinked;
     }

     public void setPicurlLinked(int picurlLinked) {
          this.picurlLinked = picurlLinked;
     }


     /**
      * Declared after its accessors, but it is still the fifth value in the constructor and in the
      * parcel.
      */
     private int picurlLinked;

     public DCPicUrl(int picurlId, String picurlName, int picurlType, String picurlUrl, int picurlLinked) {
          this.picurlId = picurlId;
          this.picurlName = picurlName;
          this.picurlType = picurlType;
          this.picurlUrl = picurlUrl;
          this.picurlLinked = picurlLinked;
     }

     public DCPicUrl() {
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeInt(this.picurlId);
          dest.writeString(this.picurlName);
          dest.writeInt(this.picurlType);
          dest.writeString(this.picurlUrl);
          dest.writeInt(this.picurlLinked);
     }

     /**
      * Reading must mirror the write order. Example: swapping the reads of type and link value
      * would raise no error, because both are ints, and would silently exchange the two values.
      */
     protected DCPicUrl(Parcel in) {
          this.picurlId = in.readInt();
          this.picurlName = in.readString();
          this.picurlType = in.readInt();
          this.picurlUrl = in.readString();
          this.picurlLinked = in.readInt();
     }

}
