/*
 * Hosts a SearchFragment and does no toolbar setup: initToolbarBase is empty and the title is an
 * empty string.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search;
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
        // Copies the int "tag" extra into a new bundle for the fragment; if the intent has no such
        // extra, the fragment gets 0.
        SearchFragment searchFragment = new SearchFragment();
        Bundle b = new Bundle();
        b.putInt("tag",getIntent().getIntExtra("tag",0));
        searchFragment.setArguments(b);
        return searchFragment;
    }

    @Override
    protected String setTitle() {
        return "";
    }


    @Override
    public void initToolbarBase() {

    }

    @Override
    public void fragmentCallBack(Object t) {

    }
}
