/*
 * Holds three strings for one price-description entry (standard, content, remark). It does no
 * parsing of its own, and any field left unset stays null.
 */
package com.soltalix.yilutong.bean;

/**
 * 价格说明（本地 dishPriceDescribe / cleanMerchant 文件中的一项）
 */
public class DCDishPriceDescribe {

    private String standard;
    private String content;
    private String remark;

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
