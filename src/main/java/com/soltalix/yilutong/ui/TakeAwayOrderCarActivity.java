/*
 * Hosts the 航空餐餐车 order cart screen. createFragment builds a TakeAwayOrderCarFragment from the
 * BUYLIST and COOKINFO extras, sets the tag bundle as its arguments and keeps the fragment in
 * orderCarFragment. The remaining hooks are empty, onCreate only defers to the base class, and the
 * toolbar wiring routes the return button to onBackPressed.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.TakeAwayOrderCarFragment;

public class TakeAwayOrderCarActivity extends BaseActivity {

    /**
     * These are intent extra keys read in createFragment; launchers put the buy list and cook info
     * under these names.
     */
    public static final String BUYLIST = "BUYLIST";
    public static final String COOKINFO = "COOKINFO";
    public static final String TYPE = "COOKINFO";

    /**
     * Holds the fragment made in createFragment, and stays null until that hook runs.
     */
    private TakeAwayOrderCarFragment orderCarFragment;
    private TextView tvReturn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_takeaway_order;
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

        // The two extras go to newInstance. The tag bundle is then set as the fragment's
        // arguments, replacing any arguments newInstance stored.
        orderCarFragment = TakeAwayOrderCarFragment.newInstance(getExtraData(BUYLIST), getExtraData(COOKINFO));
        orderCarFragment.setArguments(getBundleExtraData("tag"));
        return orderCarFragment;
    }

    @Override
    protected String setTitle() {
        return "航空餐餐车";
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
