/*
 * Status fields shared by all response classes shown, which extend it.
 */
package com.soltalix.yilutong.bean.res;

/**
 * 通用返回信封：{"errcode":0,"err":"","rtnCode":0,"prmOut":...}；prmOut 由各子类按类型声明
 */
public class AppResponseBean {

    public int errcode;
    public String err;
    public int rtnCode;
}
