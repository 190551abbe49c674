/*
 * Response type whose prmOut carries a list of VipBean objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.VipBean;
import java.util.List;

/**
 * 会员卡列表
 */
public class VipBeanRes extends AppResponseBean {

    public List<VipBean> prmOut;
}
