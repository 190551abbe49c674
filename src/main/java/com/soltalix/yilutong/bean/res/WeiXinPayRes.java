/*
 * prmOut is a string map that PayBusiness.genPayReq reads key by key.
 */
package com.soltalix.yilutong.bean.res;

import java.util.Map;

/**
 * 下单并支付返回：微信预支付参数（余额支付时可为空）
 */
public class WeiXinPayRes extends AppResponseBean {

    public Map<String, String> prmOut;
}
