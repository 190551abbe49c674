/*
 * Builds the 航空餐选购 ordering screen as three swipeable tabs instead of a single fragment: menu,
 * shop details and reviews, all fed from the DCCookBean the caller passes. initWidget reads the
 * intent's tag bundle, builds one fragment per tab, registers them with a PagerModelManager, and
 * binds the resulting adapter to the ScrollerViewPager and its SpringIndicator. The push-service
 * calls in onResume and onPause report when the screen is shown and hidden. The toolbar adds a
 * package button that opens MonthlyPackageActivity.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushManager;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.ui.fragment.ShopDetailFragment;
import com.soltalix.yilutong.ui.fragment.SpecialCommentListFragment;
import com.soltalix.yilutong.ui.fragment.TakeAwayFragment;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;
import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

/**
 * Description:外卖
 */
public class TakeAwayActivity extends BaseActivity {
    private SpringIndicator springIndicator;
    private ScrollerViewPager viewpager;
    private TextView tvReturn, tvPackage;
    /**
     * onActivityStarted here is paired with onActivityStoped in onPause, so each resume report is
     * matched by one stop report.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_take_away;
    }

    @Override
    public void initWidget() {
        viewpager = (ScrollerViewPager) findViewById(R.id.viewPage);
        springIndicator = (SpringIndicator) findViewById(R.id.indicator);

        // The intent must carry a tag bundle whose item entry is a DCCookBean. If the bundle is
        // missing, getParcelable throws; if the item is missing, getCookId below throws.
        Bundle bundle = getIntent().getBundleExtra("tag");
        DCCookBean dcCookBean = bundle.getParcelable("item");
        PagerModelManager manager = new PagerModelManager();

        TakeAwayFragment menuFragment = TakeAwayFragment.newInstance(null, null);
        // The menu tab receives the whole tag bundle, item included, as its arguments.
        menuFragment.setArguments(bundle);

        // The shop-detail tab takes the cook id as text, so id 12 is passed as the string 12.
        ShopDetailFragment shopDetailFragment = ShopDetailFragment.newInstance(dcCookBean.getCookId()+"", null);

        // The comment tab gets its own bundle holding only an id and a type, not the tag bundle.
        Bundle commentBundle = new Bundle();
        commentBundle.putInt("id", dcCookBean.getCookId());
        // The review page lists cook reviews.
        commentBundle.putInt("type", SpecialCommentListActivity.ChefComments);
        SpecialCommentListFragment commentFragment = SpecialCommentListFragment.newInstance(null, null);
        commentFragment.setArguments(commentBundle);

        // The tabs are added in this order (menu, shop details, reviews), each with the second
        // argument as its title.
        manager.addFragment(menuFragment, "菜单");
        manager.addFragment(shopDetailFragment, "店家详情");
        manager.addFragment(commentFragment, "评价");
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), manager);

        viewpager.setAdapter(adapter);
        viewpager.fixScrollSpeed();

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
        // There is no single fragment here: the content is the tab pager built in initWidget.
        return null;
    }

    @Override
    protected String setTitle() {
        return "航空餐选购";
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
        // tv_package, like tv_return, must exist in activity_take_away, or its listener call
        // throws.
        tvPackage = (TextView) findViewById(R.id.tv_package);
        tvReturn.setOnClickListener(this);
        tvPackage.setOnClickListener(this);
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
            case R.id.tv_package:
                // Opens the monthly package screen without passing any extras.
                startActivity(new Intent(this, MonthlyPackageActivity.class));
                break;
            default:
                break;
        }
    }
}
