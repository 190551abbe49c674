/*
 * Callback pair for async results: delivered data, or an error code and message.
 */
package com.soltalix.yilutong.businessinterface;

public interface UIDataListener<T> {

    public void onDataChanged(T t);

    public void onErrorHappened(String errorCode, String errorMessage);
}
