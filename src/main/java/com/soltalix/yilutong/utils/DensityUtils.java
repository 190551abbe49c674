/*
 * Converts dp to pixels, adding 0.5 to round to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
 * px.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;

/**
 * 单位换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
