/*
 * Hosts MyMessageFragment under a toolbar titled "我的消息" that has two actions. The return action
 * calls onBackPressed. The read action asks the kept fragment to mark all messages as read through
 * readAllMsg. createFragment stores the fragment it creates so the click handler can reach it
 * later.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.MyMessageFragment;

public class MyMessageActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_message;
    }

    private TextView tvReturn;
    private TextView tvRead;
    /**
     * Assigned only in createFragment; a tv_read click handled before that call would dereference
     * null.
     */
    private MyMessageFragment fragment;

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

        fragment = new MyMessageFragment();
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "我的消息";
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
        // Second toolbar action. Both tv_return and tv_read must exist in activity_my_message,
        // because their listeners are set without null checks.
        tvRead = (TextView) findViewById(R.id.tv_read);
        tvReturn.setOnClickListener(this);
        tvRead.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(barTitle);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then handles the two toolbar views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
            case R.id.tv_read:
                fragment.readAllMsg();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
