/*
 * Response type whose prmOut carries a list of DCCombo objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCCombo;
import java.util.List;

/**
 * 套餐列表
 */
public class HotComboListRes extends AppResponseBean {

    public List<DCCombo> prmOut;
}
