/*
 * Pairs one DCCookBean with one DCServiceType in two plain fields with getters and setters, with
 * no serialization support and no checks.
 */
package com.soltalix.yilutong.bean;

/**
 * 主厨和类型服务链接
 */
public class DCCookListServiceTypeLink {
    private DCCookBean cl;
    private DCServiceType st;

    public DCCookBean getCl() {
        return cl;
    }

    public void setCl(DCCookBean cl) {
        this.cl = cl;
    }

    public DCServiceType getSt() {
        return st;
    }

    public void setSt(DCServiceType st) {
        this.st = st;
    }
}
