/*
 * Carries a single message string; the constructor stores it and getMsg returns it unchanged.
 */
package com.soltalix.yilutong.bean.even;

public class AddAddressEvent {
    private String mMsg;
    public AddAddressEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
