/*
 * Response type whose prmOut carries a list of DCOrder objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCOrder;
import java.util.List;

/**
 * 厨师的订单列表
 */
public class CheckMyOrderRes extends AppResponseBean {

    public List<DCOrder> prmOut;
}
