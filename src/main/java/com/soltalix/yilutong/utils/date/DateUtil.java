/*
 * Formats, shifts and parses dates with SimpleDateFormat in the yyyy-MM-dd and yyyy-MM-dd HH:mm:ss
 * patterns. Each call creates its own formatter, so no formatter state is shared between calls or
 * threads.
 */
package com.soltalix.yilutong.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具;日期格式 yyyy-MM-dd
 */
public class DateUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 and Saturday is 7.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** yyyy-MM-dd */
    public static String getDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public static Date addDay(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries over month and year boundaries, and negative days move backwards.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** 24小时制的小时 */
    public static int getHour(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static String getWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 是否以 yyyy-MM-dd 的日期开头(例如所选的用餐时间 "yyyy-MM-dd HH:mm") */
    public static boolean isDate(String str) {
        if (str == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            // parse(String) reads from the start and ignores trailing text, which is why a date
            // followed by a time still returns true.
            format.parse(str);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** 把 yyyy-MM-dd HH:mm:ss 的时间换成 format 格式,不能解析时原样返回 */
    public static String StringToString(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            // The input must match the full date-time pattern; anything else, a bare date
            // included, throws ParseException and is returned as is.
            Date date = new SimpleDateFormat(DATE_TIME_FORMAT).parse(str);
            return new SimpleDateFormat(format).format(date);
        } catch (ParseException e) {
            return str;
        }
    }
}
