/* Stand-in for com.gc.materialdesign.views.ButtonRectangle (Material Design library, not served by any registry):
 * a filled rectangular button; the label is the TextView at child 0, made from android:text. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

public class ButtonRectangle extends LabeledButton {

	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#1E88E5"));
		}
		textButton.setTextColor(Color.WHITE);
		if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
			setPadding(pad * 2, pad, pad * 2, pad);
		}
	}
}
