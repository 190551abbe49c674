/*
 * Wheel adapter that builds each row's text on demand from the range and format instead of storing
 * the rows.
 */
package com.soltalix.yilutong.widget.wheelview;

/**
 * 从min到max(含)的整数滚轮Adapter, 按format(如"%02d")显示.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range includes both ends: 0 to 59 gives 60 items.
        return maxValue - minValue + 1;
    }

    /** 第index项的文字, 越界时为null */
    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return String.format(format, minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The longer of the two end values sets the width: for "%d" over -10 to 5, "-10" gives 3;
        // for "%02d" over 0 to 59, both ends give 2.
        return Math.max(String.format(format, maxValue).length(), String.format(format, minValue).length());
    }
}
