/*
 * The balance arrives as a String and must be parsed before any arithmetic.
 */
package com.soltalix.yilutong.bean.res;

/**
 * 账户余额
 */
public class GetBalanceRes extends AppResponseBean {

    public String prmOut;
}
