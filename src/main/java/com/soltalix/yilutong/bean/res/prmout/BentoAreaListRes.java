/*
 * Response type in the prmout package whose prmOut carries a list of DCSeller objects.
 */
package com.soltalix.yilutong.bean.res.prmout;

import com.soltalix.yilutong.bean.DCSeller;
import java.util.List;
import com.soltalix.yilutong.bean.res.AppResponseBean;

/**
 * 便当商家列表
 */
public class BentoAreaListRes extends AppResponseBean {

    public List<DCSeller> prmOut;
}
