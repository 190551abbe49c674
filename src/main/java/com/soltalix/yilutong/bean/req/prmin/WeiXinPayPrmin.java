/*
 * Request body of an order id and the app's IP address, the same two values PayBusiness.getPayInfo
 * passes to RequestManage.weixinPay.
 */
package com.soltalix.yilutong.bean.req.prmin;

/**
 * 微信支付下单的入参
 */
public class WeiXinPayPrmin {

    private String orderId;
    private String appIp;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppIp() {
        return appIp;
    }

    public void setAppIp(String appIp) {
        this.appIp = appIp;
    }
}
