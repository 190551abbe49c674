/*
 * Holds one area name string, neither trimmed nor validated.
 */
package com.soltalix.yilutong.bean;

/**
 * 区域（本地 areajson 文件中的一项：{"area":"..."}）
 */
public class DCArea {

    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
