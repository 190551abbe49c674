/*
 * Activity base that creates a SwipeBackLayout in onCreate and moves the window content into it in
 * onPostCreate, after onCreate has run, so content set there is wrapped. The other methods pass
 * straight through to that layout.
 */
package com.soltalix.yilutong.widget.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 可以从屏幕左边缘向右滑动关闭的Activity.
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
