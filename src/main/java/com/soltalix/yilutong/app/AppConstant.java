package com.soltalix.yilutong.app;

import com.soltalix.yilutong.R;

/**
 * 全局常量
 */
public class AppConstant {

    /** 后台地址(不带结尾的斜杠),可用系统属性 yilutong.server 改写 */
    public static String SERVER_URL = System.getProperty("yilutong.server", "http://127.0.0.1:8080");

    /** 选择的用餐时间,厨师列表里选好后带到下单页 */
    public static String selectTime = "请选择用餐时间";

    /** 会员卡背景 */
    public static final int[] VIP_BACKGROUDS = {R.drawable.vip_bg_1, R.drawable.vip_bg_2, R.drawable.vip_bg_3,
            R.drawable.vip_bg_4, R.drawable.vip_bg_5};
}
