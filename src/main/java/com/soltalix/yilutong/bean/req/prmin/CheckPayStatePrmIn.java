/*
 * Request body of three strings for querying a payment result; out_trade_no and prepayid
 * correspond to the prepay values that PayBusiness.genPayReq saves, and orderType to the order
 * type it stores.
 */
package com.soltalix.yilutong.bean.req.prmin;

/**
 * 查询微信支付结果的入参
 */
public class CheckPayStatePrmIn {

    private String out_trade_no;
    private String prepayid;
    private String orderType;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
