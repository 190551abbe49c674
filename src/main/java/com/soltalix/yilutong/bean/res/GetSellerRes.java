/*
 * Response type whose prmOut carries a single DCCookBean object.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCookBean;

/**
 * 按服务和时间分配的厨师
 */
public class GetSellerRes extends AppResponseBean {

    public DCCookBean prmOut;
}
