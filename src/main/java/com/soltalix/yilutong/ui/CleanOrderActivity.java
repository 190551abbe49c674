/*
 * Screen for booking a cleaner. BaseActivity gets the layout activity_clean_order, the title
 * "预约清洁工" and a new CleanOrderFragment; the data hooks stay empty.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.CleanOrderFragment;

public class CleanOrderActivity extends BaseActivity {
    private TextView tvReturn;
    @Override
    public void initWidget() {

    }

    @Override
    public void getData() {

    }

    @Override
    protected Fragment createFragment() {
        return new CleanOrderFragment();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_clean_order;
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected String setTitle() {
        return "预约清洁工";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    @Override
    public void initToolbarBase() {
        // Uses setTitle for the text, finds the toolbar, title and return views by id, and makes
        // the toolbar the action bar. The title is written only if its view was found.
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
        // The return button goes back; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
