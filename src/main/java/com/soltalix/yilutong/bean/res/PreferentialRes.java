/*
 * Response type whose prmOut carries a list of DCPreferential objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCPreferential;
import java.util.List;

/**
 * 优惠列表
 */
public class PreferentialRes extends AppResponseBean {

    public List<DCPreferential> prmOut;
}
