/*
 * Lazily creates one process-wide Volley RequestQueue held by a lazily created singleton; both
 * getters are synchronized, so concurrent first calls still build only one of each.
 */
package com.soltalix.yilutong.utils.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 */
public class VolleyQueueController {

    private static VolleyQueueController instance;
    private RequestQueue requestQueue;

    private VolleyQueueController() {
    }

    public static synchronized VolleyQueueController getInstance() {
        if (instance == null) {
            instance = new VolleyQueueController();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding on to whichever
            // Activity first asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
