/* Stand-in for com.gc.materialdesign.views.ButtonFlat (Material Design library, not served by any registry):
 * a flat (borderless) button; the label is the TextView at child 0, made from android:text. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ButtonFlat extends LabeledButton {

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
		textButton.setTextColor(Color.parseColor("#1E88E5"));
	}
}
