/*
 * Response type whose prmOut carries a single DCOrder object.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCOrder;

/**
 * 下单返回：订单
 */
public class MakeOrderRes extends AppResponseBean {

    public DCOrder prmOut;
}
