/*
 * Hosts the 航空餐 detail screen. createFragment gives a TakeawayDetailFragment the caller's tag
 * bundle as its arguments. initToolbarBase hides the second toolbar image and makes the first one
 * a share button, so onClick handles return and share taps after passing the view to the base
 * class's handler. The time-popup callback this class must implement is left empty.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.TakeawayDetailFragment;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.widget.AreaPopu;

/**
 * Description:外卖详情
 */
public class TakeawayDetailActivity extends BaseActivity implements AreaPopu.ITimePopuInterface {
    private ImageView imgOrderCar;
    private ImageView imgShare;
    private TextView tvReturn;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_takeaway_detail;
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
        TakeawayDetailFragment fragment = TakeawayDetailFragment.newInstance(null, null);
        fragment.setArguments(getBundleExtraData("tag"));
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "航空餐";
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
        // img_two and img_one are the toolbar's two image slots. The img_two slot is hidden, and
        // only the img_one slot gets a click listener.
        imgOrderCar = (ImageView) findViewById(R.id.img_two);
        imgShare = (ImageView) findViewById(R.id.img_one);
        imgOrderCar.setVisibility(View.GONE);
        tvReturn.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, and the cases below then add the return and
        // share actions.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_return:
                this.onBackPressed();
                break;
            case R.id.img_one://分享
                ShareUtils.share(this);
                break;
            default:
                break;
        }
    }

    /**
     * Required by AreaPopu.ITimePopuInterface; a date passed in here is ignored.
     */
    @Override
    public void timeCallBack(String date) {

    }
}
