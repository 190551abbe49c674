/*
 * Hosts the shopping cart screen titled "购物车" as an OrderCarFragment. The fragment is built from
 * the intent's BUYLIST and COOKINFO extras and is given the "tag" bundle extra as its arguments.
 * The toolbar's return text calls onBackPressed, and the data hooks are empty.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.OrderCarFragment;

public class OrderCarActivity extends BaseActivity {

    /**
     * Holds the same string as COOKINFO, so both constants name one extra.
     */
    public static final String TYPE = "COOKINFO";

    public static final String BUYLIST = "BUYLIST";
    public static final String COOKINFO = "COOKINFO";
    private OrderCarFragment orderCarFragment;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_car;
    }

    private TextView tvReturn;

    @Override
    public void initWidget() {

    }

    @Override
    public void getData() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected Fragment createFragment() {

        // Both extras are read through getExtraData and handed to newInstance. After that, the
        // fragment's arguments are set to the bundle extra stored under "tag".
        orderCarFragment = OrderCarFragment.newInstance(getExtraData(BUYLIST), getExtraData(COOKINFO));
        orderCarFragment.setArguments(this.getBundleExtraData("tag"));
        return orderCarFragment;
    }

    @Override
    protected String setTitle() {
        return "购物车";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentCallBack(Object o) {

    }

    @Override
    public void initToolbarBase() {
        String barTitle = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvReturn.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(barTitle);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        // Only tv_return is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
