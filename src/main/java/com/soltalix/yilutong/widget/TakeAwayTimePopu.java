/*
 * Dialog fragment that lets the user pick a takeaway delivery slot from date, hour and half-hour
 * wheels and passes the choice to a registered callback. initWidget calls showPopwindow, which
 * binds the buttons and wheels from rootView and then calls getDataPick to fill them. The date
 * wheel's scroll listener rebuilds the hour adapter whenever the date changes. offSet and the
 * hourAdapter field are the state shared by setup, the listener and onClick.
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

public class TakeAwayTimePopu extends BaseDialogFragment implements View.OnClickListener {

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
	 * Becomes 1 only when getDataPick runs at or after 21:00 and the list starts tomorrow; nothing
	 * resets it to 0.
	 */
	private int offSet = 0; //记录日期偏移量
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

        // isOnlyDate is read here during view setup, so setIsOnlyDate has to be called before
        // initWidget runs for the hour and minute wheels to be hidden.
        if(isOnlyDate){ //设置是否只选择日期
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        }else{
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

	/**
	 * 获取配送时间选择的日历
	 *  今天和明天可选,21:00以后只能选明天;今天的小时从下一个小时开始
	 */
	private void getDataPick() {

		Date now = new Date();
		String dateStrList [];
		//获取当前小时
		int nowHour = DateUtil.getHour( now);
		int days;
		// Example: at 22:10 nowHour is 22, so now moves to tomorrow and the wheel holds one date;
		// at 14:10 it holds today and tomorrow.
		if(nowHour >=21){ //大于9点到第二天
			now = DateUtil.addDay(now,1);
			days =1;
			offSet = 1;
		}else{
			days = 2;
		}
		dateStrList = new String[days];
		for (int i = 0; i < days; i++) {
			dateStrList[i] = DateUtil.getDate(DateUtil.addDay(now, i));
		}
		dateAdapter = new ArrayWheelAdapter<String>(dateStrList, days);
		date.setAdapter(dateAdapter);
		date.setCyclic(false);
		
		date.addScrollingListener(scrollListener);
		//遍历小时
		if(offSet == 0){
			// Today's hours begin at the next full hour, e.g. 15 to 21 when nowHour is 14; after
			// 21:00 the first date is tomorrow, so its hours start at 9.
			hourAdapter = new NumericWheelAdapter(nowHour+1, 21, "%02d");
		}else{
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
			// Replacing the hourAdapter field matters because onClick reads it, so the returned
			// hour text comes from the range currently shown.
			if (date.getCurrentItem() != 0) { // 选中的不是第一天时,可选全部时段
				hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
				hour.setAdapter(hourAdapter);
			} else {
				if(offSet == 0){
				// The clock is read again at scroll time, so a dialog left open past the hour
				// drops that hour from today's list.
				hourAdapter = new NumericWheelAdapter(DateUtil.getHour( new Date()) + 1, 21, "%02d");
                hour.setAdapter(hourAdapter);
				}else{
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
			// The listener is called without a check, so setLinstenner must be called before
			// either button is clicked; cancel reports null.
			timePopuInterface.timeCallBack(null);
			break;
		case R.id.btn_ok:
           if(isOnlyDate){
               orderTime = dateAdapter.getItem(date.getCurrentItem());
           }else{
               // Joins the date, a space, then hour and minute with a colon; e.g. hour item 09 and
               // minute 30 give the date followed by 09:30.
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
