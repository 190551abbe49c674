/*
 * "My collection" screen. BaseActivity receives the layout activity_collection, the title "我的收藏"
 * and a CollectionFrament, and the only behaviour here is a toolbar with a working return button.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.CollectionFrament;

public class CollectionActivity extends BaseActivity {
    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_collection;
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
        return new CollectionFrament();
    }

    @Override
    protected String setTitle() {
        return "我的收藏";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    @Override
    public void initToolbarBase() {
        // Same toolbar setup as the other BaseActivity screens: the title view gets setTitle's
        // text if it exists, and the return view is wired to onClick.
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
        // Back navigation is the only action; other ids fall through.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
