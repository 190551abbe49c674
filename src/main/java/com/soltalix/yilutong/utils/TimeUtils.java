/*
 * Decides whether two epoch-millisecond instants fall on the same calendar day in the device's
 * default time zone, by comparing year and day of year.
 */
package com.soltalix.yilutong.utils;

import java.util.Calendar;

/**
 * 时间比较
 */
public class TimeUtils {

    /** 两个毫秒时间是否在同一天(本地时区) */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // The year must match as well, since the same day of year recurs every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
