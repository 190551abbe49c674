/*
 * Holds a top-up card record: an id, a fund amount and the owning DCAccount, settable by the
 * constructor or by setters and Serializable for Java serialization.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 * 充值卡
 */
public class DCChargeCard implements Serializable {
    private int chargeId;
    /**
     * Typed as Number, so it can hold an Integer, Double, BigDecimal or any other subclass, or
     * null; readers must pick a conversion such as doubleValue().
     */
    private Number chargeFund;
    private DCAccount account;

    public int getChargeId() {
        return chargeId;
    }

    public void setChargeId(int chargeId) {
        this.chargeId = chargeId;
    }

    public Number getChargeFund() {
        return chargeFund;
    }

    public void setChargeFund(Number chargeFund) {
        this.chargeFund = chargeFund;
    }

    public DCAccount getAccount() {
        return account;
    }

    public void setAccount(DCAccount account) {
        this.account = account;
    }

    public DCChargeCard(int chargeId, Number chargeFund, DCAccount account) {

        this.chargeId = chargeId;
        this.chargeFund = chargeFund;
        this.account = account;
    }


    public DCChargeCard() {
    }

}
