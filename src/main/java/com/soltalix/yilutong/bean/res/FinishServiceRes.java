/*
 * The amount arrives as a String and must be parsed before any arithmetic.
 */
package com.soltalix.yilutong.bean.res;

/**
 * 完成服务返回：需补付的金额（"0" 表示无需补付）
 */
public class FinishServiceRes extends AppResponseBean {

    public String prmOut;
}
