/*
 * Response type whose prmOut carries a list of DCServiceType objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCServiceType;
import java.util.List;

/**
 * 菜系列表
 */
public class CusineRes extends AppResponseBean {

    public List<DCServiceType> prmOut;
}
