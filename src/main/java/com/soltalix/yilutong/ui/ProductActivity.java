/*
 * Shows goods under a toolbar titled "商品". It hosts a ProductFragment whose arguments are the
 * intent's "data" bundle extra. The toolbar's return text calls onBackPressed, and the remaining
 * hooks are empty.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ProductFragment;

public class ProductActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_product;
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

        ProductFragment productFragment = new ProductFragment();
        // Callers pass the product data in the "data" bundle extra; the fragment reads it as its
        // arguments.
        productFragment.setArguments(this.getBundleExtraData("data"));
        return productFragment;
    }

    @Override
    protected String setTitle() {
        return "商品";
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
        // Only the return view is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
