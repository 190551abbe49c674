/*
 * Carries one notification record: id, integer type code, creation time string, content text and
 * owning account. It implements Serializable only, so it travels through Java serialization rather
 * than a Parcel, with no custom write or read logic. Getters, setters and a full-field constructor
 * make up its whole API.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

public class DCNotifycation implements Serializable {
     private int notifycationId;//通知主键id
     private int notifycationType;//通知类型
     private String notifycationTime;//通知信息创建时间
     private String notifycationContent;//通知内容
     /**
      * Serializing an instance with a non-null account serializes that DCAccount object as well,
      * and Java serialization then requires it to be serializable too.
      */
     private DCAccount account;//所属账户
     
     public int getNotifycationId() {
          return notifycationId;
     }
     
     public void setNotifycationId(int notifycationId) {
          this.notifycationId = notifycationId;
     }
     
     public int getNotifycationType() {
          return notifycationType;
     }
     
     public void setNotifycationType(int notifycationType) {
          this.notifycationType = notifycationType;
     }
     
     public String getNotifycationTime() {
          return notifycationTime;
     }
     
     public void setNotifycationTime(String notifycationTime) {
          this.notifycationTime = notifycationTime;
     }
     
     public String getNotifycationContent() {
          return notifycationContent;
     }
     
     public void setNotifycationContent(String notifycationContent) {
          this.notifycationContent = notifycationContent;
     }
     
     public DCAccount getAccount() {
          return account;
     }
     
     public void setAccount(DCAccount account) {
          this.account = account;
     }
     
     public DCNotifycation(int notifycationId, int notifycationType, String notifycationTime, String notifycationContent, DCAccount account) {
          this.notifycationId = notifycationId;
          this.notifycationType = notifycationType;
          this.notifycationTime = notifycationTime;
          this.notifycationContent = notifycationContent;
          this.account = account;
     }
     
     public DCNotifycation() {
     }
}
