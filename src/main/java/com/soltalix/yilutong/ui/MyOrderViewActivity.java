/*
 * Shows the user's orders in three swipeable tabs, one MyOrderFragment for each status code NOPAY,
 * GOING and DONE, with a SpringIndicator bound to the pager. initWidget builds the pager and picks
 * the opening tab from the "page" extra. createFragment supplies no fragment. onResume and onPause
 * report the activity's start and stop to XGPushManager, and the toolbar's return text goes back
 * through onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushManager;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.MyOrderFragment;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;
import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

public class MyOrderViewActivity extends BaseActivity {

    //未支付
    public static final String NOPAY = "1";
    //进行中
    public static final String GOING = "2";
    //已完成
    public static final String DONE = "3";

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onActivityStoped call in onPause, so each reported start is matched by a
        // stop.
        XGPushManager.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_order;
    }

    private TextView tvReturn;
    private ScrollerViewPager viewpager;
    private SpringIndicator springIndicator;

    @Override
    public void initWidget() {

        // Index of the tab to open, defaulting to 0. For example, page 2 opens the third tab, 已完成
        // (DONE).
        int page = getIntent().getIntExtra("page",0);

        viewpager = (ScrollerViewPager) findViewById(R.id.viewPage);
        springIndicator = (SpringIndicator) findViewById(R.id.indicator);

        final PagerModelManager manager = new PagerModelManager();

        // Each fragment gets its status code as its first argument. The order of the addFragment
        // calls below fixes the page indices: 0 is 未支付, 1 is 进行中 and 2 is 已完成.
        MyOrderFragment noPayFragment = MyOrderFragment.newInstance(NOPAY, null);
        MyOrderFragment goingFragment = MyOrderFragment.newInstance(GOING, null);
        MyOrderFragment doneFragment = MyOrderFragment.newInstance(DONE, null);
        manager.addFragment(noPayFragment, "未支付");
        manager.addFragment(goingFragment, "进行中");
        manager.addFragment(doneFragment, "已完成");

        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), manager);
        viewpager.setAdapter(adapter);
        // Called after the adapter is set, because the pager has no pages before that.
        viewpager.setCurrentItem(page);
        viewpager.fixScrollSpeed();

        // Bound after the pager has its adapter, so the indicator has the page titles added to the
        // manager.
        springIndicator.setViewPager(viewpager);

    }

    @Override
    public void getData() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected Fragment createFragment() {
        // No single fragment is hosted; the pages come from the view pager built in initWidget.
        return null;
    }

    @Override
    protected String setTitle() {
        return "我的订单";
    }

    @Override
    public void fragmentCallBack(Object o) {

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
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }



}
