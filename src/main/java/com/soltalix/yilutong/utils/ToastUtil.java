/*
 * Shows short or long toasts. The overload without a context uses the application instance from
 * AppContext, so it can be called where no Activity is at hand.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;
import android.widget.Toast;

import com.soltalix.yilutong.app.AppContext;

/**
 * Toast;不传Context时用Application
 */
public class ToastUtil {

    public static void showShort(String message) {
        showShort(AppContext.getInstance(), message);
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
