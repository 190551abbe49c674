/*
 * Wheel adapter over a fixed array. Items are shown through toString, and the width hint is
 * whatever length the caller passed, not a value measured from the items.
 */
package com.soltalix.yilutong.widget.wheelview;

/**
 * 数组数据的滚轮Adapter.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private T[] items;
    private int length;

    /**
     * @param items  各项
     * @param length 最长一项的字符数(用于测量宽度)
     */
    public ArrayWheelAdapter(T[] items, int length) {
        // Keeps the array itself, so later changes to its elements show on the next draw.
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    /** 第index项的文字, 越界时为null */
    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
