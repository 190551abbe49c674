/*
 * Response type whose prmOut carries a list of DCCookBean objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCookBean;
import java.util.List;

/**
 * 厨师列表
 */
public class ChefListRes extends AppResponseBean {

    public List<DCCookBean> prmOut;
}
