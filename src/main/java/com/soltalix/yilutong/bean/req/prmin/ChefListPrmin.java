/*
 * Three string filters, area, cuisine and time, each null until set.
 */
package com.soltalix.yilutong.bean.req.prmin;

public class ChefListPrmin {

    public String area;
    public String cuisine;
    public String time;

}
