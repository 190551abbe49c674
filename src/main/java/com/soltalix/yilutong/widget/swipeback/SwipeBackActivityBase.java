package com.soltalix.yilutong.widget.swipeback;

public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	SwipeBackLayout getSwipeBackLayout();

	// 设置滑动是否可用
	void setSwipeBackEnable(boolean enable);

	// 滚动结束页面
	void scrollToFinishActivity();

}
