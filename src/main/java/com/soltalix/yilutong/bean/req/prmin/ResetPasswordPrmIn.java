/*
 * Holds a verification code and the account it applies to, behind plain getters and setters with
 * no checks, so either may be null when sent.
 */
package com.soltalix.yilutong.bean.req.prmin;

import com.soltalix.yilutong.bean.DCAccount;

public  class ResetPasswordPrmIn {

    /**
     * 验证码
     */
    private String autoCode;

    /**
     * 账号
     */
    private DCAccount account;


    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }
}
