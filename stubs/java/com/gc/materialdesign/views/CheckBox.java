/* Stand-in for com.gc.materialdesign.views.CheckBox (Material Design library, not served by any registry):
 * a square box that toggles on click and reports the new state to its OnCheckListener. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Toggles on each click and draws a box with a fixed tick, with no check animation or ripple,
 * unlike the library's CheckBox.
 */
public class CheckBox extends View {

	public interface OnCheckListener {
		void onCheck(CheckBox view, boolean check);
	}

	private boolean check = false;
	private OnCheckListener onCheckListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int color = Color.parseColor("#1E88E5");

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public boolean performClick() {
		setChecked(!check);
		if (onCheckListener != null) {
			onCheckListener.onCheck(this, check);
		}
		return super.performClick();
	}

	/** Sets the state without calling the listener. */
	public void setChecked(boolean check) {
		this.check = check;
		invalidate();
	}

	public boolean isCheck() {
		return check;
	}

	public void setOncheckListener(OnCheckListener onCheckListener) {
		this.onCheckListener = onCheckListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float side = Math.min(getWidth(), getHeight());
		float stroke = side / 10f;
		paint.setStrokeWidth(stroke);
		paint.setColor(check ? color : Color.GRAY);
		paint.setStyle(check ? Paint.Style.FILL : Paint.Style.STROKE);
		canvas.drawRect(stroke, stroke, side - stroke, side - stroke, paint);
		if (check) {
			Path mark = new Path();
			mark.moveTo(side * 0.25f, side * 0.5f);
			mark.lineTo(side * 0.43f, side * 0.68f);
			mark.lineTo(side * 0.75f, side * 0.32f);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(mark, paint);
		}
	}
}
