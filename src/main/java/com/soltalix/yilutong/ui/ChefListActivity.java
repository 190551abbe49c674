/*
 * Screen for booking a chef. BaseActivity is given the layout id, the title and a
 * ChefListFragment, and this class builds its own toolbar. The toolbar's text button opens the
 * service guarantee screen, and a click on the collection id is forwarded to the fragment once the
 * login check passes.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ChefListFragment;
import com.soltalix.yilutong.utils.LoginUtil;

/**
 * 厨师列表
 */
public class ChefListActivity extends BaseActivity {

    private TextView tvReturn, function_text;
    /**
     * Kept from createFragment so that onClick can call addCollection on the same fragment
     * instance that BaseActivity shows.
     */
    private ChefListFragment fragment;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_chef_list;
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
        fragment = new ChefListFragment();
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "预约厨师";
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
        // Binds the toolbar views by id and shows the "服务保障" text button while hiding the
        // right-hand image. It routes return and text-button clicks to onClick, then installs the
        // toolbar as the action bar.
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        function_text = (TextView) findViewById(R.id.function_text);
        ImageView imageViewright = (ImageView) findViewById(R.id.img_right);
        function_text.setText("服务保障");
        function_text.setVisibility(View.VISIBLE);
        imageViewright.setVisibility(View.GONE);
        tvReturn.setOnClickListener(this);
        function_text.setOnClickListener(this);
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
            // The text button and the img_one id both lead to ServiceGuaranteeActivity.
            case R.id.function_text://服务保障
                startActivity(new Intent(this, ServiceGuaranteeActivity.class));
                break;
            case R.id.img_one:
                startActivity(new Intent(this, ServiceGuaranteeActivity.class));
                break;
            case R.id.img_two://收藏
                // addCollection is called only when LoginUtil.go2Login returns false.
                if (!LoginUtil.go2Login(this)) {
                    fragment.addCollection();
                }
                break;
            default:
                break;
        }
    }
}
