package com.soltalix.yilutong.bean.res;

/**
 * 获取验证码返回（不读 prmOut）
 */
public class RegisterCodeRes extends AppResponseBean {
}
