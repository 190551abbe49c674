/*
 * Same payload shape as ChefListRes: prmOut is a DCCookBean list.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCookBean;
import java.util.List;

/**
 * 服务过我的厨师列表
 */
public class CookBeanRes extends AppResponseBean {

    public List<DCCookBean> prmOut;
}
