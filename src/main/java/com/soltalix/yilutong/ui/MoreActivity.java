/*
 * Hosts MoreFragment under a toolbar titled "更多". initToolbarBase binds the toolbar, its title
 * view and its return view from activity_more. A tap on the return view goes through onClick to
 * onBackPressed. The widget and data hooks are left empty, so all content comes from the fragment.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.MoreFragment;

public class MoreActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_more;
    }

    /**
     * Return text in the toolbar, assigned in initToolbarBase. tv_return must exist in the layout,
     * because its listener is set without a null check.
     */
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
        return new MoreFragment();
    }

    @Override
    protected String setTitle() {
        return "更多";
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
        // The title view may be missing from the layout; in that case no title text is set.
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(barTitle);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        // Only the return view is handled; a click from any other view falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
