/*
 * Order parameters: state, start time, description and appointment time as strings, plus the
 * seller, the buyer's address id, a list of OrderItemPrmin lines and the ordering account.
 */
package com.soltalix.yilutong.bean.req.prmin;

import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCSeller;

import java.util.List;

public class MakerOrderPrmin {

    public String orderState;

    public String orderStartTime;

    public String orderDescribe;

    public String orderAppointmentTime;

    /**
     * 接单的商家
     */
    public DCSeller seller;

    /**
     * 买家的地址id
     */
    public String addressId;

    /**
     * 订单里面的具体台桌
     */
    public List<OrderItemPrmin> orderItem;

    /**
     * 下单账号
     */
    public DCAccount account;
}
