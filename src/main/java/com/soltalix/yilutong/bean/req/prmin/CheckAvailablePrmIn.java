/*
 * Request body of two plain strings, the appointment time and seller id; this class does not check
 * the format of either.
 */
package com.soltalix.yilutong.bean.req.prmin;

/**
 * 检查厨师在预约时间是否有空的入参
 */
public class CheckAvailablePrmIn {

    private String appoimentTime;
    private String sellerId;

    public String getAppoimentTime() {
        return appoimentTime;
    }

    public void setAppoimentTime(String appoimentTime) {
        this.appoimentTime = appoimentTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
