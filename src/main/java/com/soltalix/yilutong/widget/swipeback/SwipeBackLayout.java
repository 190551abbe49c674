/*
 * Touch handling is split. onInterceptTouchEvent watches each gesture and takes it over only when
 * it starts within 20dp of the left edge and then moves right by more than the touch slop and by
 * more than it moves vertically. From then on, onTouchEvent shifts the content by the finger's
 * horizontal distance and, on release, either finishes the activity or animates the content back.
 * attachToActivity must run before any touch or scrollToFinishActivity, since both use the content
 * view it sets.
 */
package com.soltalix.yilutong.widget.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住Activity整个内容的FrameLayout: 从左边缘向右拖动时内容跟着移动, 拖过三分之一宽度松手就关闭Activity,
 * 否则弹回.
 */
public class SwipeBackLayout extends FrameLayout {
	private final Activity mActivity;
	private final int mEdgeSize;
	private final int mTouchSlop;
	private View mContentView;
	private boolean mEnable = true;
	private boolean mFromEdge;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	/** 把Activity的内容挪进本布局, 再把本布局放回DecorView */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Takes child 0 of the decor view as the whole window content. It is moved inside this
		// layout, and this layout goes back into the decor at index 0 in its place.
		mContentView = decor.getChildAt(0);
		decor.removeView(mContentView);
		addView(mContentView);
		decor.addView(this, 0);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mEnable) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mFromEdge = mDownX < mEdgeSize;
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				// The horizontal move must beat both the slop and the vertical move, so vertical
				// scrolls near the edge stay with the content.
				if (mFromEdge && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
					mDragging = true;
				}
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			return super.onTouchEvent(ev);
		}
		// Clamped at zero so dragging back past the start point never moves the content left.
		float dx = Math.max(0, ev.getX() - mDownX);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				mContentView.setTranslationX(dx);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				// Example: on a layout 1080 px wide, the finger must be more than 360 px right of
				// the down point when lifted. A cancel always springs back.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3) {
					scrollToFinishActivity();
				} else {
					mContentView.animate().translationX(0).setDuration(200).start();
				}
				break;
		}
		return true;
	}

	/** 内容滑出屏幕右侧后关闭Activity */
	public void scrollToFinishActivity() {
		mContentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}).start();
	}
}
