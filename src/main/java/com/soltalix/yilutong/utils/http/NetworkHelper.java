/*
 * Base class for turning Volley results into UI callbacks. Subclasses implement disposeResponse
 * and disposeVolleyError to parse the outcome, then call notifyDataChanged or notifyErrorHappened,
 * which forward to the UIDataListener set through setUiDataListener.
 */
package com.soltalix.yilutong.utils.http;

import android.content.Context;

import com.android.volley.VolleyError;
import com.soltalix.yilutong.businessinterface.UIDataListener;

import org.json.JSONObject;

/**
 * 网络结果处理的基类:子类解析响应/错误,再通过 notifyDataChanged / notifyErrorHappened 通知界面
 */
public abstract class NetworkHelper<T> {

    protected Context context;
    private UIDataListener<T> uiDataListener;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public void setUiDataListener(UIDataListener<T> uiDataListener) {
        this.uiDataListener = uiDataListener;
    }

    protected abstract void disposeVolleyError(VolleyError error);

    protected abstract void disposeResponse(JSONObject response);

    protected void notifyDataChanged(T data) {
        // With no listener set the result is dropped silently, so setUiDataListener has to run
        // before the request completes.
        if (uiDataListener != null) {
            uiDataListener.onDataChanged(data);
        }
    }

    protected void notifyErrorHappened(String errorCode, String errorMessage) {
        if (uiDataListener != null) {
            uiDataListener.onErrorHappened(errorCode, errorMessage);
        }
    }
}
