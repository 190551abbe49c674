/*
 * Request body that wraps a whole DCOrder together with a password and payment type, so that
 * placing the order and paying go in a single call.
 */
package com.soltalix.yilutong.bean.req.prmin;

import com.soltalix.yilutong.bean.DCOrder;

/**
 * 下单并支付的入参（payType：1 余额，2 微信）
 */
public class OrderAndPayPrmin {

    private DCOrder order;
    private String password;
    /**
     * Held as a String, so the codes 1 and 2 are set as text rather than as numbers.
     */
    private String payType;

    public DCOrder getOrder() {
        return order;
    }

    public void setOrder(DCOrder order) {
        this.order = order;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
