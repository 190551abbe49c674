/*
 * Request body that pairs an order number with its order type; both are strings, so a numeric type
 * code is sent as text.
 */
package com.soltalix.yilutong.bean.req.prmin;

/**
 * 完成服务的入参
 */
public class FinishServicePrmIn {

    private String orderType;
    private String orderNum;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
