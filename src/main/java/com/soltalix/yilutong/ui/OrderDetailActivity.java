/*
 * Shows an order's details under a toolbar titled "订单详情". It hosts an OrderDetailFragment whose
 * arguments are the intent's "data" bundle extra. The toolbar's return text calls onBackPressed,
 * and the remaining hooks are empty.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_detail;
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

        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        // The caller must put the order data in the "data" bundle extra; the fragment receives
        // that bundle as its own arguments.
        orderDetailFragment.setArguments(this.getBundleExtraData("data"));
        return orderDetailFragment;
    }

    @Override
    protected String setTitle() {
        return "订单详情";
    }

    @Override
    public void fragmentCallBack(Object t) {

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
        // Only tv_return is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
