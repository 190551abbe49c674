/*
 * Request envelope holding a token, an action code, client defaults and a parameter payload of any
 * type.
 */
package com.soltalix.yilutong.bean.req;

public class AppRequestBean {

    public String token;
    public int act;
    public int version = 2;
    public String fromclient = "0";
    public String client_version = "1.0.0";
    public int client_code = 21;

    public Object prmIn;

}
