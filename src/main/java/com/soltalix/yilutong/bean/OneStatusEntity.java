/*
 * Holds only a status name string; an unset name stays null.
 */
package com.soltalix.yilutong.bean;

/**
 * 订单进度中的一步
 */
public class OneStatusEntity {

    private String statusName;

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
