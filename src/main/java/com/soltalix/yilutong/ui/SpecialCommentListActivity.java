/*
 * Hosts the comment list screen. createFragment creates a SpecialCommentListFragment and sets the
 * launching intent's data bundle as its arguments. The two public constants are the type values
 * placed in such an argument bundle to pick special-car (0) or chef (1) comments;
 * TakeAwayActivity, for example, builds one with ChefComments. The toolbar and return-button
 * wiring match the sibling screens.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.SpecialCommentListFragment;

/**
 * Description:评论列表
 */
public class SpecialCommentListActivity extends BaseActivity{
    /**
     * 专车
     */
    public static final int SpecialComments = 0;
    /**
     * 大厨
     */
    public static final int ChefComments = 1;

    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_special_comment_list;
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

        SpecialCommentListFragment fragmnet =SpecialCommentListFragment.newInstance(null,null);
        // getBundleExtra returns null when the intent has no data bundle. setArguments replaces
        // any arguments newInstance stored, so in that case the fragment ends up with null
        // arguments.
        Bundle bundle = getIntent().getBundleExtra("data");
        fragmnet.setArguments(bundle);
        return fragmnet;
    }

    @Override
    protected String setTitle() {
        return "评论";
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
        tvReturn.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }
        setSupportActionBar(mToolbar);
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
