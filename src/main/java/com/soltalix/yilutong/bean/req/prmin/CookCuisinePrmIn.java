package com.soltalix.yilutong.bean.req.prmin;

/**
 * 获取厨师菜单prmIn
 */

public class CookCuisinePrmIn {
    /**
     * 厨师id
     */
    public String sellerId;
}
