/*
 * Request body for paying an existing order from the account balance: the order is named by number
 * and type, and the password is carried in a plain String field.
 */
package com.soltalix.yilutong.bean.req.prmin;

/**
 * 余额支付的入参
 */
public class PayByBalancePrmIn {

    private String orderNum;
    private String orderType;
    private String password;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
