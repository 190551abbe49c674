/*
 * Hosts the local-specialty list: createFragment supplies a LocalSpecialtyFragment as the screen
 * content, and this activity only sets up the toolbar. The toolbar has a back button plus search
 * and cart icons. The icons get click handlers but are hidden with GONE, and a GONE view cannot
 * receive clicks, so in practice only back responds. The search action opens SearchActivity with
 * tag 3, and the cart action opens ShoppingCarActivity with type 3 in a "data" bundle.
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
import com.soltalix.yilutong.ui.fragment.LocalSpecialtyFragment;

/**
 * LocalSpecialtyActivity 土特产列表
 *
 * @category 土特产列表
 */
public class LocalSpecialtyActivity extends BaseActivity {

    private TextView tvReturn;
    private ImageView imgSearch, imgCar;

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
        // The list itself lives entirely in this fragment, which is why initWidget, getData and
        // fillData here are empty.
        return new LocalSpecialtyFragment();
    }

    @Override
    protected String setTitle() {
        return "土特产";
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
        imgSearch = (ImageView) findViewById(R.id.img_one);
        imgCar = (ImageView) findViewById(R.id.img_two);
        imgSearch.setImageResource(R.drawable.title_search_r_selector);
        imgCar.setImageResource(R.drawable.title_car_r_selector);
        // Both icons are set up and then hidden, so their click cases below only run if they are
        // made visible again.
        imgCar.setVisibility(View.GONE);
        imgSearch.setVisibility(View.GONE);
        tvReturn.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgCar.setOnClickListener(this);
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
            case R.id.img_one:
                //搜索
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("tag", 3);
                startActivity(intent);
                break;
            case R.id.img_two:
                Intent intentCar;
                intentCar = new Intent(this, ShoppingCarActivity.class);
                Bundle b = new Bundle();
                b.putInt("type", 3);
                intentCar.putExtra("data", b);
                startActivity(intentCar);
                break;
        }
    }
}
