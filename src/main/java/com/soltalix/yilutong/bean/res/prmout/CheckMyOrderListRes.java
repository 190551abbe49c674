/*
 * Response type in the prmout package whose prmOut carries one DCOrderList object.
 */
package com.soltalix.yilutong.bean.res.prmout;

import com.soltalix.yilutong.bean.DCOrderList;
import com.soltalix.yilutong.bean.res.AppResponseBean;

/**
 * 我的订单（按类别分组）
 */
public class CheckMyOrderListRes extends AppResponseBean {

    public DCOrderList prmOut;
}
