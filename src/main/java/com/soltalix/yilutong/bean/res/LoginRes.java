/*
 * Response type whose prmOut carries a single DCAccount object.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCAccount;

/**
 * 登录返回：账户信息（含 token）
 */
public class LoginRes extends AppResponseBean {

    public DCAccount prmOut;
}
