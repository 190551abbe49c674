/*
 * Shows either the service agreement or the privacy terms as plain text, chosen by the intent's
 * type extra. onCreate picks the title and the string resource first, then builds the toolbar and
 * the content view, since both read those fields. It extends SwipeBackActivity rather than
 * BaseActivity, so it does its own toolbar setup, and it reports resume and pause to the Umeng
 * analytics agent.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.widget.swipeback.SwipeBackActivity;

/**
 * 文件描述：条款
 */
public class TermsServiceActivity extends SwipeBackActivity implements View.OnClickListener{
    /**
     * 协议
     */
    public static final int AGREEMENT=0;
    /**
     * 条款
     */
    public static final int TERMS=1;
    private String title;
    private String content;
    public Toolbar mToolbar;
    public TextView mToolBarTextView;
    private TextView tvReturn;
    private TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_service);
        // A missing type extra defaults to AGREEMENT. Any value other than 0, such as TERMS or 5,
        // shows the privacy terms.
        int type  =   getIntent().getIntExtra("type",AGREEMENT);
        if(type==AGREEMENT){
            title="服务协议";
            content = getResources().getString(R.string.agreement_content);

        }else{
            title="隐私条款";
            content = getResources().getString(R.string.terms_service_content);
        }
        // Must run after title is set, because it copies title into the toolbar text view.
        // initView likewise needs content already chosen.
        initToolbarBase();
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * This is the activity's own toolbar setup. tv_return must exist in activity_terms_service, or
     * the listener call throws.
     */
    private void initToolbarBase() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        tvReturn.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }
        setSupportActionBar(mToolbar);
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(content);
    }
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
