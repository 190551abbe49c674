/*
 * Hosts the shop list screen through BaseActivity's hooks: the layout id, the 商户列表 title and a
 * fresh ShopFrament as content, with the data hooks left empty. initToolbarBase finds the toolbar,
 * sets its title and registers this activity as the return button's listener, so that onClick can
 * route a tap on tv_return to onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ShopFrament;

/**
 *
 * 文件描述：商户列表
 */

public class ShopActivity extends BaseActivity{
    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop;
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
        return new ShopFrament();
    }

    @Override
    protected String setTitle() {
        return "商户列表";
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

    /**
     * Only tv_return is registered with this listener, so every other id falls through to the
     * empty default.
     */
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
