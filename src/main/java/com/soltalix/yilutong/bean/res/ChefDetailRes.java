/*
 * Response type whose prmOut carries a single DCCookBean object.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCookBean;

/**
 * 厨师详情
 */
public class ChefDetailRes extends AppResponseBean {

    public DCCookBean prmOut;
}
