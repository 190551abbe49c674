/*
 * Single DCService in prmOut, the same element type that ServiceRes lists.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCService;

/**
 * 服务详情
 */
public class SpecialDetailRes extends AppResponseBean {

    public DCService prmOut;
}
