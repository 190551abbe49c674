/* Stand-in for com.jungly.gridpasswordview.GridPasswordView (not served by any registry):
 * a 6-cell digit password entry. Child 0 is the (transparent) EditText that takes the input;
 * children 1..6 are the cells, showing a dot per digit typed. */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Turns the digits typed into a hidden EditText into dots across six cells, and reports each
 * change to the listener.
 */
public class GridPasswordView extends LinearLayout {

	public interface OnPasswordChangedListener {
		/** Called on every change of the input. */
		void onChanged(String psw);

		/** Called when all 6 digits are entered. */
		void onMaxLength(String psw);
	}

	/**
	 * The length is fixed at 6 and no layout attributes are read, unlike the library, where the
	 * gpvPasswordLength attribute sets it.
	 */
	private static final int LENGTH = 6;

	private final EditText input;
	private final TextView[] cells = new TextView[LENGTH];
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		input.setCursorVisible(false);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setTextColor(Color.TRANSPARENT);
		addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
		int cellSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
		for (int i = 0; i < LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.BLACK);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke(1, Color.GRAY);
			cell.setBackground(border);
			LayoutParams params = new LayoutParams(0, cellSize, 1);
			addView(cell, params);
			cells[i] = cell;
		}
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String psw = s.toString();
				for (int i = 0; i < LENGTH; i++) {
					cells[i].setText(i < psw.length() ? "\u25CF" : "");
				}
				if (listener != null) {
					listener.onChanged(psw);
					if (psw.length() == LENGTH) {
						listener.onMaxLength(psw);
					}
				}
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public String getPassWord() {
		return input.getText().toString();
	}

	/** Types the given digits as if entered (listeners are called). */
	public void setPassword(String password) {
		input.setText(password);
	}

	public void clearPassword() {
		input.setText("");
	}
}
