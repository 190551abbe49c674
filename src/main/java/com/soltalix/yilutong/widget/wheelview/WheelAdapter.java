/*
 * Item source giving a count, item text by index, and a maximum length.
 */
package com.soltalix.yilutong.widget.wheelview;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
    
}
