/*
 * Hosts the feedback form in a FeedbackFragment and puts a submit button in the toolbar. The
 * fragment is kept in a field so that tapping tv_submit calls addFeedback on the very instance
 * createFragment returned; the return button acts as Back.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {
    private TextView tvReturn;
    private TextView tvFeedBack;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_feedback;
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

    /**
     * Created with the activity and returned by every createFragment call, so each activity object
     * has one fragment instance.
     */
    private FeedbackFragment fragment = new FeedbackFragment();
    @Override
    protected Fragment createFragment() {
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "意见反馈";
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
        tvFeedBack = (TextView) findViewById(R.id.tv_submit);
        tvReturn.setOnClickListener(this);
        // Both toolbar buttons share this activity as listener and are told apart by id in
        // onClick.
        tvFeedBack.setOnClickListener(this);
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
            case R.id.tv_submit:
                // Submission is left to the fragment; the activity does not read the form.
                fragment.addFeedback();
                break;
        }
    }
}
