/*
 * A static screen: it only supplies its layout for BaseFragment to show, and leaves the other
 * hooks empty.
 */
package com.soltalix.yilutong.ui.fragment;

import com.soltalix.yilutong.R;

public class ServiceGuaranteeFragment extends BaseFragment {

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_service_guarantee;
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {

    }

}
