/*
 * Joins one seller to one service and records a sale count for that pairing, as a Serializable
 * holder with plain accessors.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 * 卖家与服务的中间表
 */

public class DCSellerServiceLink implements Serializable {

    private DCSeller seller;

    private DCService service;

    /**
     * Neither constructor sets this field, so it stays 0 until setSell_count is called.
     */
    private int sell_count;

    public DCSeller getSeller() {
        return seller;
    }

    public void setSeller(DCSeller seller) {
        this.seller = seller;
    }

    public DCService getService() {
        return service;
    }

    public void setService(DCService service) {
        this.service = service;
    }

    public int getSell_count() {
        return sell_count;
    }

    public void setSell_count(int sell_count) {
        this.sell_count = sell_count;
    }

    /**
     * Stores both references as given; the sale count stays 0.
     */
    public DCSellerServiceLink(DCSeller seller, DCService service) {
        this.seller = seller;
        this.service = service;
    }

    /**
     * Leaves seller and service null and the count at 0.
     */
    public DCSellerServiceLink(){}
}
