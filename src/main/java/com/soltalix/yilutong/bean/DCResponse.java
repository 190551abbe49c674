/*
 * Reply to a comment, holding its content and a time string, passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle content first, then time. They must
 * keep that order, because a Parcel carries no field names.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论回复实体
 */
public class DCResponse implements Parcelable {

    private String responseContent;
    private String responseTime;

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public DCResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.responseContent);
        dest.writeString(this.responseTime);
    }

    /**
     * Null strings written by writeToParcel read back as null; the time string is not parsed.
     */
    protected DCResponse(Parcel in) {
        this.responseContent = in.readString();
        this.responseTime = in.readString();
    }

    /**
     * Android finds this field by name to rebuild replies.
     */
    public static final Parcelable.Creator<DCResponse> CREATOR = new Parcelable.Creator<DCResponse>() {
        @Override
        public DCResponse createFromParcel(Parcel source) {
            return new DCResponse(source);
        }

        @Override
        public DCResponse[] newArray(int size) {
            return new DCResponse[size];
        }
    };
}
