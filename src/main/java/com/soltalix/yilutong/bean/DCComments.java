/*
 * Holds one review: its text, an int score, a time string, the related DCOrder, DCSeller and
 * DCAccount, a DCResponse, a count, a list of DCPicUrl and four separate picture URL strings. It
 * implements both Serializable, with a fixed serialVersionUID, and Parcelable, and the two paths
 * do not depend on each other. writeToParcel emits fourteen values in a fixed order, which the
 * Parcel constructor reads back in the same order.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class DCComments implements Serializable, Parcelable {

    /**
     * Pinned to 1L so the stream id does not change when the class is recompiled after compatible
     * field edits. Changing the value makes streams written earlier fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int commentsId;
    private String commentsContent;
    private DCOrder order;
    private int commentsScore;
    private String commentsTime;
    private DCSeller seller;
    private DCAccount account;
    private DCResponse response;
    /**
     * A plain int that this class does not tie to picurlList's size; nothing here keeps the two in
     * step.
     */
    private int count;
    /**
     * Picture data is held twice, as this typed list and as the four fixed string slots below.
     * Both are parceled, and this class derives neither from the other.
     */
    private List<DCPicUrl> picurlList;

    private String picurl1;
    private String picurl2;
    private String picurl3;
    private String picurl4;


    public DCResponse getResponse() {
        return response;
    }

    public void setResponse(DCResponse response) {
        this.response = response;
    }

    public String getPicurl1() {
        return picurl1;
    }

    public void setPicurl1(String picurl1) {
        this.picurl1 = picurl1;
    }

    public String getPicurl2() {
        return picurl2;
    }

    public void setPicurl2(String picurl2) {
        this.picurl2 = picurl2;
    }

    public String getPicurl3() {
        return picurl3;
    }

    public void setPicurl3(String picurl3) {
        this.picurl3 = picurl3;
    }

    public String getPicurl4() {
        return picurl4;
    }

    public void setPicurl4(String picurl4) {
        this.picurl4 = picurl4;
    }

    public List<DCPicUrl> getPicurlList() {
        return picurlList;
    }

    public void setPicurlList(List<DCPicUrl> picurlList) {
        this.picurlList = picurlList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(int commentsId) {
        this.commentsId = commentsId;
    }

    public String getCommentsContent() {
        return commentsContent;
    }

    public void setCommentsContent(String commentsContent) {
        this.commentsContent = commentsContent;
    }

    public DCOrder getOrder() {
        return order;
    }

    public void setOrder(DCOrder order) {
        this.order = order;
    }

    public int getCommentsScore() {
        return commentsScore;
    }

    public void setCommentsScore(int commentsScore) {
        this.commentsScore = commentsScore;
    }

    public String getCommentsTime() {
        return commentsTime;
    }

    public void setCommentsTime(String commentsTime) {
        this.commentsTime = commentsTime;
    }

    public DCSeller getSeller() {
        return seller;
    }

    public void setSeller(DCSeller seller) {
        this.seller = seller;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    /**
     * Sets the seven core fields only, so response stays null, count stays 0, and picurlList and
     * picurl1 to picurl4 stay null.
     */
    public DCComments(int commentsId, String commentsContent, DCOrder order, int commentsScore, String commentsTime, DCSeller seller, DCAccount account) {

        this.commentsId = commentsId;
        this.commentsContent = commentsContent;
        this.order = order;
        this.commentsScore = commentsScore;
        this.commentsTime = commentsTime;
        this.seller = seller;
        this.account = account;
    }


    public DCComments() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * order, seller and account are written with flags 0, while response gets the caller's flags,
     * which writeParcelable passes down to response's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commentsId);
        dest.writeString(this.commentsContent);
        dest.writeParcelable(this.order, 0);
        dest.writeInt(this.commentsScore);
        dest.writeString(this.commentsTime);
        dest.writeParcelable(this.seller, 0);
        dest.writeParcelable(this.account, 0);
        dest.writeParcelable(this.response, flags);
        dest.writeInt(this.count);
        // A null list is written as length -1 and comes back null from createTypedArrayList; an
        // empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.picurlList);
        dest.writeString(this.picurl1);
        dest.writeString(this.picurl2);
        dest.writeString(this.picurl3);
        dest.writeString(this.picurl4);
    }

    /**
     * Must mirror writeToParcel value for value. A field added on one side only shifts every later
     * read, so the four picture strings would be read from the wrong offsets.
     */
    protected DCComments(Parcel in) {
        this.commentsId = in.readInt();
        this.commentsContent = in.readString();
        this.order = in.readParcelable(DCOrder.class.getClassLoader());
        this.commentsScore = in.readInt();
        this.commentsTime = in.readString();
        this.seller = in.readParcelable(DCSeller.class.getClassLoader());
        this.account = in.readParcelable(DCAccount.class.getClassLoader());
        this.response = in.readParcelable(DCResponse.class.getClassLoader());
        this.count = in.readInt();
        this.picurlList = in.createTypedArrayList(DCPicUrl.CREATOR);
        this.picurl1 = in.readString();
        this.picurl2 = in.readString();
        this.picurl3 = in.readString();
        this.picurl4 = in.readString();
    }

    /**
     * Lets DCComments be rebuilt inside other parcels, as DCCookBean does through readParcelable.
     */
    public static final Creator<DCComments> CREATOR = new Creator<DCComments>() {
        @Override
        public DCComments createFromParcel(Parcel source) {
            return new DCComments(source);
        }

        @Override
        public DCComments[] newArray(int size) {
            return new DCComments[size];
        }
    };
}
