/*
 * Phone-based password reset screen titled "手机重置密码" that hosts one ResetPasswordFragment. The
 * toolbar's return text calls onBackPressed, and the remaining hooks are empty.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ResetPasswordFragment;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * Created together with the activity, so createFragment returns the same instance on each
     * call.
     */
    private ResetPasswordFragment fragment = new ResetPasswordFragment();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_reset_password;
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

        return fragment;
    }

    @Override
    protected String setTitle() {
        return "手机重置密码";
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
        // Any click other than one on tv_return is ignored.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
