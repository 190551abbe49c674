package com.soltalix.yilutong.bean.req.prmin;

import com.soltalix.yilutong.bean.DCAccount;

/**
 * 意见反馈请求PrmIn
 */

public class FeedBackPrmIn {
    /**
     * 用户账号
     */
    public DCAccount account;
    /**
     * 反馈详情
     */
    public String feedContent = "";

    /**
     * 反馈时间
     */
    public String feedTime = "";

    /**
     * 联系方式
     */
    public String contactInfo = "";
}
