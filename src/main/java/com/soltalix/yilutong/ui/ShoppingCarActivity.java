/*
 * Hosts the 购物车 screen. createFragment builds a ShoppingCarFragment and gives it, as its
 * arguments, the bundle the caller passed under the data key. Everything else is shared toolbar
 * wiring, where a tap on the return button goes to onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ShoppingCarFragment;

/**
 * 购物车
 */
public class ShoppingCarActivity extends BaseActivity {

    private TextView tvReturn;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_shopping_car;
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
        // The plain constructor is used here, so the caller's data bundle is the only input this
        // activity gives the fragment.
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        fragment.setArguments(getBundleExtraData("data"));
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "购物车";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    /**
     * tv_return must exist in activity_shopping_car, or the listener call throws. The title view
     * is optional.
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
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
