/*
 * Reads the app's version name and maps a promotion activity type to one of five label colours.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

/**
 * 应用信息
 */
public class AppUtils {

    /** 优惠活动类型对应的标签颜色 */
    private static final int[] ACTIVITY_COLORS = {Color.parseColor("#FF6600"), Color.parseColor("#F04848"),
            Color.parseColor("#3CB371"), Color.parseColor("#1E90FF"), Color.parseColor("#9370DB")};

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup fails.
        return null;
    }

    public static int getColor(int activityType) {
        // Types cycle through the five colours: type 7 gives index 2 and type -1 gives index 1.
        return ACTIVITY_COLORS[Math.abs(activityType) % ACTIVITY_COLORS.length];
    }
}
