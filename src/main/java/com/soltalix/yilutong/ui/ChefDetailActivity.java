/*
 * Hosts ChefDetailFragment, built from the "chefId" string extra, under a fixed title. It swaps
 * the base toolbar setup for one that only sets the title and wires the return text view to
 * onBackPressed through onClick.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ChefDetailFragment;

/**
 * function:厨师详情
 */

public class ChefDetailActivity extends BaseActivity {
    private TextView tvReturn;
    private TextView tvFeedBack;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_chef_detail;
    }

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
        // A missing chefId extra reaches newInstance as null; the second argument is always null.
        return ChefDetailFragment.newInstance(getExtraData("chefId"),null);
    }

    @Override
    protected String setTitle() {
        return "评价";
    }

    @Override
    public void fragmentCallBack(Object t) {

    }

    @Override
    public void initToolbarBase() {
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        // The layout must contain tv_return; the listener is this activity, so taps arrive at
        // onClick below.
        tvReturn.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:

                onBackPressed();
                break;
        }
    }



}
