/*
 * Holds a breach record tied to one DCOrder, with a description, an int type code and an int state
 * code. It is built by the full constructor or by the empty one plus setters. Serializable lets
 * Java serialization write it together with its referenced order.
 */
package com.soltalix.yilutong.bean;

import java.io.Serializable;

/**
 * 违约单
 */
public class DCBreakOrder implements Serializable{
    private int breakId;
    private String breakDescribe;
    private int breakType;
    /**
     * Holds the whole order object, not just its id, so serializing this bean serializes that
     * order as well.
     */
    private DCOrder order;
    private int breakState;

    public int getBreakId() {
        return breakId;
    }

    public void setBreakId(int breakId) {
        this.breakId = breakId;
    }

    public String getBreakDescribe() {
        return breakDescribe;
    }

    public void setBreakDescribe(String breakDescribe) {
        this.breakDescribe = breakDescribe;
    }

    public int getBreakType() {
        return breakType;
    }

    public void setBreakType(int breakType) {
        this.breakType = breakType;
    }

    public DCOrder getOrder() {
        return order;
    }

    public void setOrder(DCOrder order) {
        this.order = order;
    }

    public int getBreakState() {
        return breakState;
    }

    public void setBreakState(int breakState) {
        this.breakState = breakState;
    }

    /**
     * breakType and breakState are both int, so swapping them at a call site compiles without
     * error; callers must keep this order.
     */
    public DCBreakOrder(int breakId, String breakDescribe, int breakType, DCOrder order, int breakState) {

        this.breakId = breakId;
        this.breakDescribe = breakDescribe;
        this.breakType = breakType;
        this.order = order;
        this.breakState = breakState;
    }
    public DCBreakOrder() {
    }
}
