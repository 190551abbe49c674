/*
 * Shows the about screen: initWidget finds the text views and underlines the agreement and policy
 * links, fillData writes the app version, and initLinsener routes clicks to onClick, which opens
 * TermsServiceActivity with a "type" extra of 0 for the agreement or 1 for the policy.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.TermsServiceActivity;
import com.soltalix.yilutong.utils.AppUtils;

/**
 * 关于我们
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvWeibo, tvWeChat,tvVersion,tvAgreement,tvPolicy;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void initWidget() {
        tvWeibo = getView(R.id.tv_weibo);
        tvWeChat = getView(R.id.tv_wechat);
        tvVersion = getView(R.id.tv_version);
        tvAgreement = getView(R.id.tv_agreement);
        tvPolicy = getView(R.id.tv_policy);
        // setFlags replaces all of the paint's existing flags, anti-aliasing included, which is
        // why anti-aliasing is switched back on in the next line.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvAgreement.getPaint().setAntiAlias(true);
        tvPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPolicy.getPaint().setAntiAlias(true);
    }

    @Override
    protected void fillData() {
        // Prefixes "V", so a version name of 2.1 displays as "V2.1".
        tvVersion.setText("V"+ AppUtils.getVersionName(mContext));
    }

    @Override
    protected void initLinsener() {
        tvWeibo.setOnClickListener(this);
        tvWeChat.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_agreement:
                // The "type" extra is what tells the two links apart: 0 here for the agreement, 1
                // below for the policy.
                Intent intent = new Intent(mContext, TermsServiceActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.tv_policy:
                Intent intent2 = new Intent(mContext, TermsServiceActivity.class);
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;

        }
    }
}
