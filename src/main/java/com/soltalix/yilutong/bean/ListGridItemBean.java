/*
 * Public mutable fields with no accessors; an unset imageId stays 0.
 */
package com.soltalix.yilutong.bean;

/**
 * 列表/宫格项：图标、文字、跳转页
 */
public class ListGridItemBean {

    public int imageId;
    public String function;
    public String nextPage;
}
