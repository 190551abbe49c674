/*
 * Joins one seller to one confirmed service record as a Serializable pair with plain accessors.
 * Serializing it also serializes the referenced DCSeller and DCServiceConfirm objects, so both
 * must be serializable at runtime.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 *卖家与签到服务的中间表
 */

public class DCSellerServiceConfirmLink implements Serializable{

    private DCSeller seller;

    private DCServiceConfirm serviceConfirm;

    public DCSeller getSeller() {
        return seller;
    }

    public void setSeller(DCSeller seller) {
        this.seller = seller;
    }

    public DCServiceConfirm getServiceConfirm() {
        return serviceConfirm;
    }

    public void setServiceConfirm(DCServiceConfirm serviceConfirm) {
        this.serviceConfirm = serviceConfirm;
    }

    /**
     * Stores both references as given, without null checks.
     */
    public DCSellerServiceConfirmLink(DCSeller seller, DCServiceConfirm serviceConfirm) {
        this.seller = seller;
        this.serviceConfirm = serviceConfirm;
    }

    /**
     * Leaves both references null.
     */
    public DCSellerServiceConfirmLink(){}
}
