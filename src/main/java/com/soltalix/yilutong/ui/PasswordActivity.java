/*
 * Password settings screen titled "密码设置" that hosts a PasswordFragment. initToolbarBase turns the
 * toolbar's right-hand text slot into a "手机重置" action and hides the right-hand icon. Tapping that
 * text starts ResetPasswordActivity, and the return text calls onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.PasswordFragment;

public class PasswordActivity extends BaseActivity {

    /**
     * Created together with the activity, so every createFragment call returns this same instance.
     */
    private PasswordFragment fragment = new PasswordFragment();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_password;
    }

    private TextView tvReturn;
    private TextView tv_reset;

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
        return "密码设置";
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
        // function_text is the toolbar's text action. Here it is made visible and img_right is
        // hidden, so only the text shows on the right.
        tv_reset = (TextView) findViewById(R.id.function_text);
        ImageView img_right = (ImageView) findViewById(R.id.img_right);
        tvReturn.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_reset.setText("手机重置");
        tv_reset.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.GONE);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(barTitle);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
            case R.id.function_text:
                // Opens the reset screen on top of this one, so pressing back there returns here.
                startActivity(new Intent(this,ResetPasswordActivity.class));
                break;
        }
    }
}
