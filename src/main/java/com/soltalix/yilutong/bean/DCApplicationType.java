/*
 * Holds a single integer type id; any int can be set, with no check.
 */
package com.soltalix.yilutong.bean;

/**
 * 申请类型：2 提现，3 包月
 */
public class DCApplicationType {

    private int applicationTypeId;

    public int getApplicationTypeId() {
        return applicationTypeId;
    }

    public void setApplicationTypeId(int applicationTypeId) {
        this.applicationTypeId = applicationTypeId;
    }
}
