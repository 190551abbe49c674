/*
 * Plain holder for an application request: the DCAccount that applied, a description, the
 * requested DCRole, a time string, a DCApplicationType and an integer state. It implements neither
 * Parcelable nor Serializable, so it cannot be placed in an Intent extra as it stands.
 */
package com.soltalix.yilutong.bean;

/**
 * 申请实体（申请厨师、提现、包月）
 */
public class DCApplication {

    private DCAccount account;
    private String applicationDescribe;
    private DCRole applicationRole;
    /**
     * Time is kept as a plain string; nothing here parses or checks its format.
     */
    private String applicationTime;
    private DCApplicationType applicationType;
    /**
     * A raw int code; nothing here limits its range.
     */
    private int applicationState;

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    public String getApplicationDescribe() {
        return applicationDescribe;
    }

    public void setApplicationDescribe(String applicationDescribe) {
        this.applicationDescribe = applicationDescribe;
    }

    public DCRole getApplicationRole() {
        return applicationRole;
    }

    public void setApplicationRole(DCRole applicationRole) {
        this.applicationRole = applicationRole;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public DCApplicationType getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(DCApplicationType applicationType) {
        this.applicationType = applicationType;
    }

    public int getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(int applicationState) {
        this.applicationState = applicationState;
    }
}
