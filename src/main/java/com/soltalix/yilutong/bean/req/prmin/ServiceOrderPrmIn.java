/*
 * Service order parameters: an int state, a description, a price as a double, the seller, an
 * address object, the list of services ordered, and the account.
 */
package com.soltalix.yilutong.bean.req.prmin;

import com.soltalix.yilutong.bean.DCAccount;
import com.soltalix.yilutong.bean.DCAddress;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.DCService;

import java.util.List;

public class ServiceOrderPrmIn {

    public int orderState;

    public String orderDescribe;

    public double orderPrice;

    public DCSeller seller;

    public DCAddress address;

    public List<DCService> orderItem;

    public DCAccount account;
}
