/*
 * Callbacks fired when a WheelView starts and finishes scrolling.
 */
package com.soltalix.yilutong.widget.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
    
}
