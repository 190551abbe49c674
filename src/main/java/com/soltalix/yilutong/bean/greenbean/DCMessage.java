/*
 * Holds one message record as a mutable bean that can be written to and rebuilt from an Android
 * Parcel. The record covers title, body, target screen string, notification action, update time,
 * extra content, role, read flag and owning username. writeToParcel and the Parcel constructor
 * list the eleven fields in the same order and must stay aligned, because values are matched by
 * position. Every numeric field is boxed and may be null: those use writeValue and readValue,
 * while strings use writeString and readString.
 */
package com.soltalix.yilutong.bean.greenbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息实体类
 */

public class DCMessage implements Parcelable {


    /**
     * Kept separate from msgId; the id-only constructor sets this field alone and leaves msgId
     * null.
     */
    private Long id;//序号

    private Long msgId;//消息id

    private String title;//消息标题

    private String content;//消息正文

    private String activity;//需要跳转的地址

    private Integer notificationActionType;//通知动作

    private String updateTime;//更新时间

    private String customContent;//附加信息

    private Integer role;//消息类型（用于区分）

    /**
     * Boxed with no default, so a freshly built message has read set to null, not 0. Callers must
     * check for null before unboxing it.
     */
    private Integer read;//是否已读

    private String username;// 账号

    /**
     * Leaves every field null, including role and read.
     */
    public DCMessage() {
    }

    public DCMessage(Long id) {
        this.id = id;
    }

    public DCMessage(Long id, Long msgId, String title, String content, String activity, Integer notificationActionType, String updateTime, String customContent, Integer role, Integer read, String username) {
        this.id = id;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.updateTime = updateTime;
        this.customContent = customContent;
        this.role = role;
        this.read = read;
        this.username = username;

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public Integer getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(Integer notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each boxed number, so a null id or read survives.
        // The reading constructor must call readValue at the same positions.
        dest.writeValue(this.id);
        dest.writeValue(this.msgId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.activity);
        dest.writeValue(this.notificationActionType);
        dest.writeString(this.updateTime);
        dest.writeString(this.customContent);
        dest.writeValue(this.role);
        dest.writeValue(this.read);
        dest.writeString(this.username);
    }

    /**
     * Casts each readValue result to the type written at that position. Swapping two Integer
     * writes, say role and read, would still cast cleanly but silently exchange their values.
     */
    protected DCMessage(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.msgId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.activity = in.readString();
        this.notificationActionType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateTime = in.readString();
        this.customContent = in.readString();
        this.role = (Integer) in.readValue(Integer.class.getClassLoader());
        this.read = (Integer) in.readValue(Integer.class.getClassLoader());
        this.username = in.readString();
    }

    /**
     * The system calls createFromParcel to rebuild a message through the constructor above, and
     * newArray to create arrays of null slots.
     */
    public static final Creator<DCMessage> CREATOR = new Creator<DCMessage>() {
        @Override
        public DCMessage createFromParcel(Parcel source) {
            return new DCMessage(source);
        }

        @Override
        public DCMessage[] newArray(int size) {
            return new DCMessage[size];
        }
    };
}
