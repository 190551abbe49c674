/*
 * Response type whose prmOut carries a list of DCFundFlow objects.
 */
package com.soltalix.yilutong.bean.res;

import com.soltalix.yilutong.bean.DCFundFlow;
import java.util.List;

/**
 * 资金流水
 */
public class FundFlowRes extends AppResponseBean {

    public List<DCFundFlow> prmOut;
}
