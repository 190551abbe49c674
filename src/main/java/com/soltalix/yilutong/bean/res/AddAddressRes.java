/*
 * prmOut is a plain String, so the returned id is not numeric here.
 */
package com.soltalix.yilutong.bean.res;

/**
 * 新增地址返回：服务端地址id
 */
public class AddAddressRes extends AppResponseBean {

    public String prmOut;
}
