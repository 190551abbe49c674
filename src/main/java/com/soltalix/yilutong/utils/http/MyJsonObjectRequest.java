/*
 * Volley JSON request whose body is a prepared string, sent once and never cached.
 */
package com.soltalix.yilutong.utils.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POST的JSON请求,请求体是加密后的字符串;不重试,避免订单被提交两次;
 * 不缓存:同一地址的不同请求体各自发出,不排在前一个请求后面
 */
public class MyJsonObjectRequest extends JsonObjectRequest {

    public MyJsonObjectRequest(int method, String url, String requestBody,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        // A retry count of 0 allows only the first attempt within the default timeout, so a
        // timeout reaches the error listener instead of resending the body.
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setShouldCache(false);
    }
}
