/*
 * Dialog fragment that offers a delivery date from a seven-day list plus hour and half-hour
 * wheels, returning the chosen slot as a string through ITimePopuInterface. initWidget runs
 * showPopwindow, which binds the views and calls getDataPick to fill the wheels and set offSet.
 * The date wheel's scroll listener reuses offSet to rebuild the hour range each time the date
 * changes, and onClick reads whichever hourAdapter is current. setBuyPrivate and setIsOnlyDate
 * only take effect if called before the view is built.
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

public class TimePopu extends BaseDialogFragment implements View.OnClickListener {

	private PopupWindow window;
	private LayoutInflater layoutInflater = null;
	private ButtonRectangle btn_cancel = null;
	private ButtonRectangle btn_ok = null;

	private WheelView date;
	private WheelView hour;
	private WheelView minute;
	private ArrayWheelAdapter<String> dateAdapter;
	private NumericWheelAdapter hourAdapter;
	private ArrayWheelAdapter<String> minuteAdapter;
	/**
	 * Set to 1 by getDataPick when the list must start tomorrow; it shifts every date entry and
	 * selects the 9 to 21 hour range for the first item.
	 */
	private int offSet = 0; // 记录日期偏移量
	private String orderTime = "";
	private boolean buyPrivate;

	@Override
	protected int setFragmentViewId() {
		return R.layout.wheel_date_picker;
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

	public interface ITimePopuInterface {
		public void timeCallBack(String orderTime);
	}

	private ITimePopuInterface timePopuInterface;

	public void setLinstenner(ITimePopuInterface i) {
		timePopuInterface = i;
	}

	/**
	 * Read only by getDataPick, so it has to be set before initWidget runs.
	 */
	public void setBuyPrivate(boolean buyPrivate) {
		this.buyPrivate = buyPrivate;
	}

	public void showPopwindow() {

		btn_cancel = (ButtonRectangle) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (ButtonRectangle) rootView.findViewById(R.id.btn_ok);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		date = (WheelView) rootView.findViewById(R.id.date);
		hour = (WheelView) rootView.findViewById(R.id.hour);
		minute = (WheelView) rootView.findViewById(R.id.minute);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		getDataPick();

		if (isOnlyDate) { // 设置是否只选择日期
			hour.setVisibility(View.GONE);
			minute.setVisibility(View.GONE);
		} else {
			hour.setVisibility(View.VISIBLE);
			minute.setVisibility(View.VISIBLE);
		}
	}

	private boolean isOnlyDate = false;

	public boolean isOnlyDate() {
		return isOnlyDate;
	}

	public void setIsOnlyDate(boolean isOnlyDate) {
		this.isOnlyDate = isOnlyDate;
	}

	private void getDataPick() {

		Date now = new Date();
		String dateStrList[] = new String[7];
		//获取当前小时
		int nowHour = DateUtil.getHour( now);
		// 当前时间加3小时超过21点,或为私人购买时,日期从明天开始
		if (nowHour + 3 > 21 || buyPrivate) {
			// Example: at 19:xx, 19 + 3 = 22 exceeds 21, so the list starts tomorrow; at 18:xx, 21
			// does not, so today stays with only the 21 hour left.
			offSet = 1;
		}
		for (int i = 0; i < 7; i++) {
			// With offSet 1 the entries run from tomorrow to seven days ahead; with 0 from today
			// to six days ahead.
			dateStrList[i] = DateUtil.getDate(DateUtil.addDay(now, offSet + i));
		}
		
		dateAdapter = new ArrayWheelAdapter<String>(dateStrList, 7);
		date.setAdapter(dateAdapter);
		date.setCyclic(false);

		date.addScrollingListener(scrollListener);
		// 遍历小时
		if (offSet == 0) {
			// Today needs a three-hour lead, e.g. nowHour 10 gives hours 13 to 21.
			hourAdapter = new NumericWheelAdapter(nowHour + 3, 21, "%02d");
		} else {
			hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
		}
		hour.setAdapter(hourAdapter);
		hour.setCyclic(false);

		String[] time = new String[] { "00", "30" };
		minuteAdapter = new ArrayWheelAdapter<String>(time, 2);
		minute.setAdapter(minuteAdapter);
		minute.setCyclic(false);

	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (date.getCurrentItem() != 0) { // 选中的不是第一天时,可选全部时段
				hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
				hour.setAdapter(hourAdapter);
			} else {
				// For the first date, the hour range is recalculated from the clock when scrolling
				// stops, keeping the same three-hour lead used at start, but never past 21.
				if (offSet == 0) {
					// Example: opened at 18:50 and scrolled at 19:05, 19 + 3 = 22 is capped to 21,
					// leaving only the 21 hour.
					hourAdapter = new NumericWheelAdapter(Math.min(DateUtil.getHour( new Date()) + 3, 21), 21, "%02d");
					hour.setAdapter(hourAdapter);
				} else {
					hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
					hour.setAdapter(hourAdapter);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// The listener is called without a check, so it must be registered before either
			// button is clicked; cancel reports null.
			timePopuInterface.timeCallBack(null);
			break;
		case R.id.btn_ok:
			if (isOnlyDate) {
				orderTime = dateAdapter.getItem(date.getCurrentItem());
			} else {
				// Joins the date, a space, then the hour and minute items with a colon, e.g. the
				// date followed by 13:30.
				orderTime = dateAdapter.getItem(date.getCurrentItem()) + " " + hourAdapter.getItem(hour.getCurrentItem()) + ":"
						+ minuteAdapter.getItem(minute.getCurrentItem());
			}
			timePopuInterface.timeCallBack(orderTime);
			break;
		default:
			break;
		}
	}

}
