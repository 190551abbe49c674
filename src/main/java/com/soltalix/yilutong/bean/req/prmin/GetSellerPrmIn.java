package com.soltalix.yilutong.bean.req.prmin;

/**
 * 用于获取sellerList 的入参
 */

public class GetSellerPrmIn {
    /**
     * 请求的服务id
     */
    public String serviceId;

    /**
     * 请求的时间
     */
    public String time;
}
