/*
 * Response type whose prmOut carries a list of DCCookService objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCookService;
import java.util.List;

/**
 * 厨师的菜品列表
 */
public class CookServiceRes extends AppResponseBean {

    public List<DCCookService> prmOut;
}
