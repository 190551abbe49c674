/*
 * Phone number and autoCode strings, both null until the caller assigns them.
 */
package com.soltalix.yilutong.bean.req.prmin;

public class LoginPrmIn {
    public String phoneNum;
    public String autoCode;
}
