/* Stand-in for the base of the Material Design button views (com.gc.materialdesign, not served by any registry):
 * a clickable RelativeLayout whose label is a TextView at child 0, taken from android:text. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

abstract class LabeledButton extends RelativeLayout {

	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	protected TextView textButton;

	LabeledButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		textButton = new TextView(context);
		textButton.setGravity(Gravity.CENTER);
		textButton.setText(readText(context, attrs));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(textButton, 0, params);
	}

	/** android:text of the layout, with @string references resolved. */
	static String readText(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return "";
		}
		int id = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
		if (id != 0) {
			return context.getString(id);
		}
		String text = attrs.getAttributeValue(ANDROID_NS, "text");
		return text == null ? "" : text;
	}

	public void setText(String text) {
		textButton.setText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textButton.setEnabled(enabled);
		textButton.setAlpha(enabled ? 1f : 0.5f);
	}
}
