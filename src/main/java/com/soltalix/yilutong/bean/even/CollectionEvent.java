/*
 * Carries a single message string; the constructor stores it and getMsg returns it unchanged.
 */
package com.soltalix.yilutong.bean.even;

public class CollectionEvent {
    private String mMsg;
    public CollectionEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
