/*
 * Pairs an application record with a user-info record in one request parameter.
 */
package com.soltalix.yilutong.bean.req.prmin;

import com.soltalix.yilutong.bean.DCApplication;
import com.soltalix.yilutong.bean.DCUsrinfo;

/**
 * 厨师申请入驻prmIn
 */

public class CookApplyPrmIn {
    public DCApplication application;

    public DCUsrinfo usrinfo;
}
