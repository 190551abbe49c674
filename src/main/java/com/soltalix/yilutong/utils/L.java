/*
 * Thin wrappers over android.util.Log that log only while isDebug is true; the one-argument e uses
 * the fixed tag.
 */
package com.soltalix.yilutong.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {

    /**
     * Public and mutable; setting it to false silences every method here.
     */
    public static boolean isDebug = true;
    private static final String TAG = "yilutong";

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }
}
