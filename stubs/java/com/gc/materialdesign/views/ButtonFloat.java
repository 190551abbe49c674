/* Stand-in for com.gc.materialdesign.views.ButtonFloat (Material Design library, not served by any registry):
 * a round floating button showing an icon (android:src or app:iconDrawable) of sizeIcon dp. */
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Draws the button as a plain blue circle with the icon centred in it, with no ripple or shadow,
 * unlike the library's ButtonFloat.
 */
public class ButtonFloat extends RelativeLayout {

	static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";

	/** Icon size in dp; subclasses may change it (MyButtonFloat sets it by reflection). */
	private int sizeIcon = 24;
	protected ImageView icon;

	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		icon = new ImageView(context);
		int res = 0;
		if (attrs != null) {
			res = attrs.getAttributeResourceValue(LabeledButton.ANDROID_NS, "src", 0);
			if (res == 0) {
				res = attrs.getAttributeResourceValue(AUTO_NS, "iconDrawable", 0);
			}
		}
		if (res != 0) {
			icon.setImageResource(res);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(sizeIcon), dp(sizeIcon));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(icon, 0, params);
		setDefaultProperties();
	}

	protected void setDefaultProperties() {
		setMinimumWidth(dp(56));
		setMinimumHeight(dp(56));
		if (getBackground() == null) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(Color.parseColor("#1E88E5"));
			setBackground(circle);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		icon.getLayoutParams().width = dp(sizeIcon);
		icon.getLayoutParams().height = dp(sizeIcon);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
