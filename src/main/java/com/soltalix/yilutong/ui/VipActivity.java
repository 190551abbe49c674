/*
 * Shows the VIP screen: createFragment supplies a new VipFragment and initToolbarBase fills the
 * toolbar with the title "VIP" and wires the return text. The data hooks are left empty, so the
 * fragment provides the content.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.VipFragment;

public class VipActivity extends BaseActivity implements IFragmentInterface {


    private TextView tvReturn;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_vip;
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
        return new VipFragment();
    }

    @Override
    protected String setTitle() {
        return "VIP";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base onCreate; no extra setup is done here.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initToolbarBase() {
        // Unlike the list screen, this toolbar wires only the return view; no icon views are
        // looked up.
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
        // Only the return id is handled; any other click does nothing.
        switch (v.getId())
        {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }
}
