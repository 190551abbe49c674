/*
 * Holds an applicant's name and phone number as plain strings; neither is validated, and unset
 * fields stay null.
 */
package com.soltalix.yilutong.bean;

/**
 * 申请人信息（CookApplyPrmIn.usrinfo）
 */
public class DCUsrinfo {
    private String usrinfoName;
    private String usrinfoTel;

    public String getUsrinfoName() {
        return usrinfoName;
    }

    public void setUsrinfoName(String usrinfoName) {
        this.usrinfoName = usrinfoName;
    }

    public String getUsrinfoTel() {
        return usrinfoTel;
    }

    public void setUsrinfoTel(String usrinfoTel) {
        this.usrinfoTel = usrinfoTel;
    }
}
