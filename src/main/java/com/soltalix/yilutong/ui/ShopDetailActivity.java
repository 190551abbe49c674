/*
 * Shows the 评价 screen for one entry. It reuses the chef detail layout and passes the intent's
 * chefId extra to ShopDetailFragment.newInstance as the first argument. The toolbar setup and
 * return-button handling match the other BaseActivity screens here, and the data hooks do nothing.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ShopDetailFragment;

/**
 * 商户评价
 */
public class ShopDetailActivity extends BaseActivity {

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
        // The id is read with getExtraData under the key chefId, so launchers must store it under
        // that key. The second newInstance argument is always null.
        return ShopDetailFragment.newInstance(getExtraData("chefId"), null);
    }

    @Override
    protected String setTitle() {
        return "评价";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }
    @Override
    public void initToolbarBase() {
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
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
                this.onBackPressed();
                break;
            default:
                break;
        }
    }
}
