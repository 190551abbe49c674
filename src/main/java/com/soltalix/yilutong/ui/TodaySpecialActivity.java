/*
 * Hosts the today-special list screen: createFragment supplies a new TodaySpecialFragment, and
 * initToolbarBase sets up a custom toolbar titled with the value from setTitle. The lifecycle
 * hooks initWidget, getData, fillData and fragmentCallBack are left empty, so all content comes
 * from the fragment. Toolbar clicks arrive in onClick, which either goes back or opens the search
 * or shopping-cart screen.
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
import com.soltalix.yilutong.ui.fragment.TodaySpecialFragment;

public class TodaySpecialActivity extends BaseActivity {

    private ImageView imgSearch, imgCar;
    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_special;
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

        return new TodaySpecialFragment();
    }

    @Override
    protected String setTitle() {
        return "今日限购";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    @Override
    public void initToolbarBase() {
        // The title comes from setTitle so this toolbar setup matches the one in the other
        // activities and only the returned string differs.
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        imgSearch = (ImageView) findViewById(R.id.img_one);
        imgCar = (ImageView) findViewById(R.id.img_two);
        imgSearch.setImageResource(R.drawable.title_search_r_selector);
        imgCar.setImageResource(R.drawable.title_car_r_selector);
        // Both icons get their images and click listeners but are then hidden with GONE, so on
        // this screen only the return text can be tapped until they are made visible again.
        imgCar.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        tvReturn.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgCar.setOnClickListener(this);
        // The title view is null-checked because the toolbar layout may not include tv_title; the
        // other views are used without a check and must exist.
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        // The cases match the view ids wired in initToolbarBase; a click on any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
            case R.id.img_one:
                Intent intent = new Intent(this, SearchActivity.class);
                // The search screen receives an integer extra named tag set to 2.
                intent.putExtra("tag", 2);
                startActivity(intent);
                break;
            case R.id.img_two:
                Intent intentCar = new Intent(this, ShoppingCarActivity.class);
                // The cart screen expects its int under key type inside a nested Bundle passed as
                // extra data, not as a direct int extra.
                Bundle b = new Bundle();
                b.putInt("type", 2);
                intentCar.putExtra("data", b);
                startActivity(intentCar);
                break;
        }
    }
}
