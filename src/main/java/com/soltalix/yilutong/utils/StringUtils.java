/*
 * Static string helpers for validation, masking phone and ID numbers, full-width conversion and
 * colouring tag TextViews. setColor cycles through TAG_COLORS with a static counter that every
 * caller shares, so successive tags get successive colours whichever screen they belong to.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 标签文字颜色,依次轮流使用 */
    private static final int[] TAG_COLORS = {Color.parseColor("#FF6600"), Color.parseColor("#F04848"),
            Color.parseColor("#3CB371"), Color.parseColor("#1E90FF"), Color.parseColor("#9370DB")};
    /**
     * Incremented on each setColor call and taken modulo the palette size, so the sixth tag reuses
     * the first colour.
     */
    private static int colorIndex = 0;

    public static boolean isEmpty(String str) {
        // Strings of only whitespace also count as empty.
        return str == null || str.trim().length() == 0;
    }

    /** 11位,以1开头的手机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /** 手机号中间4位用*代替:138****0000 */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps indices 0-2 and everything from index 7 on, masking indices 3-6; a 12-character
        // input gives 3 characters, 4 asterisks and 5 characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 身份证号只显示前4位和后4位 */
    public static String mixNum(String num) {
        // Eight or fewer characters would leave nothing to mask, so they come back unchanged; an
        // 18-character number gives 4 digits, 10 asterisks and 4 digits.
        if (num == null || num.length() <= 8) {
            return num;
        }
        StringBuilder sb = new StringBuilder(num.substring(0, 4));
        for (int i = 4; i < num.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(num.substring(num.length() - 4));
        return sb.toString();
    }

    /** 半角转全角,让TextView换行整齐 */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The space maps to the ideographic space, and other printable ASCII from 33 to 126
            // shifts by 65248 into the full-width block, e.g. 'A' 65 becomes 65313; all other
            // characters are kept.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /** 给擅长菜系的标签设置文字颜色和同色圆角边框 */
    public static void setColor(Context context, TextView textView) {
        int color = TAG_COLORS[colorIndex++ % TAG_COLORS.length];
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        // The stroke is one dp rounded to whole pixels, e.g. density 2.75 gives 3 px.
        bg.setStroke((int) (density + 0.5f), color);
        textView.setTextColor(color);
        textView.setBackgroundDrawable(bg);
        // Padding is 4 dp on the sides and half of that on top and bottom.
        int p = (int) (4 * density);
        textView.setPadding(p, p / 2, p, p / 2);
    }
}
