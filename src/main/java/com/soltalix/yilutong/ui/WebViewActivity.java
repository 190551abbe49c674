/*
 * Hosts a WebViewFragment whose arguments are the bundle that getBundleExtraData returns for the
 * urlBundle key of the launching intent. The activity reuses the activity_about_us layout, titles
 * its toolbar "活动页面" through setTitle, and handles only the return click. The data hooks are
 * empty.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {

    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_about_us;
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
        // newInstance gets null for both of its parameters because the real arguments are set on
        // the next line; setArguments replaces whatever newInstance stored.
        WebViewFragment webViewFragment = WebViewFragment
                .newInstance(null, null);
        // The launching intent must supply the urlBundle extra for the fragment to get its
        // arguments.
        webViewFragment.setArguments(getBundleExtraData("urlBundle"));
        return webViewFragment;
    }

    @Override
    protected String setTitle() {
        return "活动页面";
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
        // Only the return view gets a listener in initToolbarBase, so it is the only case handled.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }
}
