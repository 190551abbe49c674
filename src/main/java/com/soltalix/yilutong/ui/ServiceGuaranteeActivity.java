/*
 * Shows the 服务保障 screen. The BaseActivity hooks below supply its layout id, its title text and a
 * new ServiceGuaranteeFragment as its content, while the data hooks stay empty. initToolbarBase
 * wires up the toolbar and its return button, and onClick sends a return tap to onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ServiceGuaranteeFragment;

/**
 *
 * 文件描述：服务保障
 */

public class ServiceGuaranteeActivity extends BaseActivity {

    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_service_guarantee;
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
        return new ServiceGuaranteeFragment();
    }


    @Override
    protected String setTitle() {
        return "服务保障";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    /**
     * Writes the setTitle text into the title view only when the layout has one. tv_return is
     * required, though: a layout without it makes the setOnClickListener call throw.
     */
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
