/*
 * Dialog fragment that shows one wheel of area labels and reports the chosen label through
 * ITimePopuInterface. initWidget binds the buttons and the wheel from rootView, so rootView must
 * already hold the layout named by setFragmentViewId, and getDataPick then fills the wheel; OK
 * returns the selected label and Cancel returns null.
 */
package com.soltalix.yilutong.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.utils.date.DateUtil;
import com.soltalix.yilutong.widget.wheelview.ArrayWheelAdapter;
import com.soltalix.yilutong.widget.wheelview.NumericWheelAdapter;
import com.soltalix.yilutong.widget.wheelview.OnWheelScrollListener;
import com.soltalix.yilutong.widget.wheelview.WheelView;

import java.util.Date;

public class AreaPopu extends BaseDialogFragment implements View.OnClickListener {
	private LayoutInflater layoutInflater = null;
	private ButtonRectangle btn_cancel = null;
	private ButtonRectangle btn_ok = null;
	private PopupWindow window;
	private ArrayWheelAdapter<String> dateAdapter;
	private WheelView date;
	private int offSet = 0;
	private String orderTime = "";
	private NumericWheelAdapter hourAdapter;
	private ArrayWheelAdapter<String> minuteAdapter;
	private boolean buyPrivate;
	private ITimePopuInterface timePopuInterface;

	public interface ITimePopuInterface {
		public void timeCallBack(String time);
	}

	/**
	 * Set the listener before either button can be clicked, because onClick calls it without a
	 * null check.
	 */
	public void setLinstenner(ITimePopuInterface i) {
		timePopuInterface = i;
	}

	// Time scrolled listener
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	};
	@Override
	protected int setFragmentViewId() {
		return R.layout.bento_area_picker;
	}

	@Override
	protected void initWidget() {
		showPopwindow();
	}

	@Override
	protected void initListener() {

	}
	@Override
	protected void initData() {
	}

	public void showPopwindow() {
		btn_cancel = (ButtonRectangle) rootView
				.findViewById(R.id.btn_cancel);
		btn_ok = (ButtonRectangle) rootView.findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		date = (WheelView) rootView.findViewById(R.id.date);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		getDataPick();
	}

	private void getDataPick() {

		Date dateNow = new Date();
		String[] dateStrList = new String[7];
		int hourNow = DateUtil.getHour(dateNow);
		// Example: at 15:00, 15 + 3 = 18 is within 21, so offSet stays 0 and the hours run from 18
		// to 21; at 19:00, 22 exceeds 21, so offSet becomes 1 and the hours run from 9 to 21.
		if (hourNow + 3 > 21 || buyPrivate) {// 超过营业时间
			offSet = 1;
		}
		// All seven entries hold the same fixed label, so every wheel position yields the same
		// text.
		for (int i = 0; i < 7; i++) {
			dateStrList[i] = "观音山片区";
		}

		dateAdapter = new ArrayWheelAdapter<String>(dateStrList, 7);
		date.setAdapter(dateAdapter);
		date.setCyclic(false);
		date.addScrollingListener(scrollListener);
		if (offSet == 0) {
			hourAdapter = new NumericWheelAdapter(hourNow + 3, 21, "%02d");
		} else {
			hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
		}
		String[] time = { "00", "30" };
		minuteAdapter = new ArrayWheelAdapter<String>(time, 2);
	}

	@Override
	public void onClick(View v) {
		// This handler itself only invokes the callback and does not dismiss the fragment.
		switch (v.getId()) {
		case R.id.btn_cancel:
			timePopuInterface.timeCallBack(null);
			break;
		case R.id.btn_ok:
			// The label is read back from the same adapter that fills the wheel, at the wheel's
			// current index.
			orderTime = dateAdapter.getItem(date.getCurrentItem());
			timePopuInterface.timeCallBack(orderTime);
			break;
		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
