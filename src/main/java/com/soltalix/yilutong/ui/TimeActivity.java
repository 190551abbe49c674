/*
 * Lets the user pick an order date, hour and half-hour minute on three wheels, and returns the
 * choice to the caller as one string. getDataPick fills the wheels once at creation: seven
 * consecutive dates starting today or tomorrow, and an hour range that starts three hours from now
 * only while today can be picked. The scroll listener rebuilds the hour range whenever the date
 * wheel stops, since only today has a limited range. OK returns the joined text under orderTime
 * with result code 3000; cancel, OK and any touch that reaches the activity all close it.
 */
package com.soltalix.yilutong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gc.materialdesign.views.ButtonRectangle;
import com.umeng.analytics.MobclickAgent;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.utils.date.DateUtil;
import com.soltalix.yilutong.widget.wheelview.ArrayWheelAdapter;
import com.soltalix.yilutong.widget.wheelview.NumericWheelAdapter;
import com.soltalix.yilutong.widget.wheelview.OnWheelScrollListener;
import com.soltalix.yilutong.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择下单时间
 */
public class TimeActivity extends Activity implements View.OnClickListener {
    ButtonRectangle btn_cancel = null;
    ButtonRectangle btn_ok = null;
    /**
     * 0 when today is the first date and 1 when the list starts tomorrow. getDataPick sets it, and
     * the scroll listener reads it.
     */
    int offSet = 0;
    private WheelView date;
    private WheelView hour;
    private WheelView minute;
    ArrayWheelAdapter<String> dateAdapter;
    NumericWheelAdapter hourAdapter;
    ArrayWheelAdapter<String> minuteAdapter;
    /**
     * Read from the buyPrivate extra; when true, the dates always start tomorrow.
     */
    private boolean buyPrivate;
    String orderTime = "";
    LayoutInflater layoutInflater = null;

    /**
     * Only the date wheel gets this listener, so hour and minute scrolls never rebuild anything.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Any date other than the first gets the full 9 to 21 hour range.
            if (date.getCurrentItem() != 0) {
                hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
                hour.setAdapter(hourAdapter);
            } else {
                // With offSet 0 the first date is today, so the hours start three after the
                // current hour, recomputed at this moment; at 14:xx, for example, the range is 17
                // to 21.
                if (offSet == 0) {
                    hourAdapter = new NumericWheelAdapter(DateUtil.getHour(new Date()) + 3, 21, "%02d");
                    hour.setAdapter(hourAdapter);
                } else {
                    // With offSet 1 the first date is tomorrow, which gets the full range.
                    hourAdapter = new NumericWheelAdapter(9, 21, "%02d");
                    hour.setAdapter(hourAdapter);
                }


            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_date_picker);
        // The window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buyPrivate = getIntent().getBooleanExtra("buyPrivate", false);

        btn_cancel = (ButtonRectangle) findViewById(R.id.btn_cancel);
        btn_ok = (ButtonRectangle) findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        date = (WheelView) findViewById(R.id.date);
        hour = (WheelView) findViewById(R.id.hour);
        minute = (WheelView) findViewById(R.id.minute);

        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        getDataPick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Touches that no child view consumes close the picker without setting a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent();
                // Joins the current items as date, a space, the hour, a colon and the minute; hour
                // 13 with minute 30, for example, gives 13:30 after the date and the space.
                orderTime = dateAdapter.getItem(date.getCurrentItem()) + " " + hourAdapter.getItem(hour.getCurrentItem()) + ":" + minuteAdapter.getItem(minute.getCurrentItem());
                intent.putExtra("orderTime", orderTime);
                // Returns the orderTime extra with result code 3000.
                setResult(3000, intent);
                break;
            default:
                break;
        }
        // Runs for every click, so OK closes the picker right after setting the result.
        finish();
    }

    private void getDataPick() {
        List<String> dateArr = new ArrayList<>();

        Date dateNow = new Date();
        String[] dateStrList = new String[7];

        int hourNow = DateUtil.getHour(dateNow);
        // At 19:xx, 19 + 3 = 22 is above 21, so today is dropped. At 18:xx, 21 is not above 21, so
        // today stays with the single hour 21.
        if (hourNow + 3 > 21 || buyPrivate) {
            offSet = 1;
        }
        for (int i = 0; i < 7; i++) {
            // Date i is now plus offSet + i days, so with offSet 1 the list covers days 1 to 7
            // from today.
            String dateStr = DateUtil.getDate(DateUtil.addDay(dateNow, offSet + i));
            dateStrList[i] = dateStr;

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

        hour.setAdapter(hourAdapter);
        hour.setCyclic(false);

        // Minutes are limited to the full hour and the half hour.
        final String[] time = new String[]{"00", "30"};
        minuteAdapter = new ArrayWheelAdapter<String>(time, 2);
        minute.setAdapter(minuteAdapter);
        minute.setCyclic(false);
    }
}
