/*
 * Shows the membership sign-up screen as a JoinVipFragment under a toolbar titled 开通会员; the
 * fragment's arguments come from the intent bundle stored under "data", and the return button acts
 * as Back.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.JoinVipFragment;

public class JoinVipActivity extends BaseActivity {


    private TextView tvReturn;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_join_vip;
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
        JoinVipFragment joinVipFragment = new JoinVipFragment();
        // Unlike the comment screen, which reads "tag", this screen reads the "data" key, so
        // callers must put their bundle under "data" for the fragment to see it.
        joinVipFragment.setArguments(getBundleExtraData("data"));
        return joinVipFragment;
    }

    @Override
    protected String setTitle() {
        return "开通会员";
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

        // Skipped when the layout has no tv_title; setSupportActionBar still runs.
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
