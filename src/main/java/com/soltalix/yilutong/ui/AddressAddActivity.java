/*
 * Hosts AddressAddFragment under a fixed title and passes it the launching intent's extras.
 */
package com.soltalix.yilutong.ui;

import android.support.v4.app.Fragment;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.AddressAddFragment;

/**
 * function:添加收货地址
 */

public class AddressAddActivity extends BaseActivity {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_address_add;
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
        AddressAddFragment addressAddFragment = new AddressAddFragment();
        // A null key makes getBundleExtraData return all intent extras, so whatever the caller put
        // in the intent becomes the fragment's arguments, or null if there were none.
        addressAddFragment.setArguments(getBundleExtraData(null));
        return addressAddFragment;
    }

    @Override
    protected String setTitle() {
        return "新增地址";
    }

    @Override
    public void fragmentCallBack(Object t) {
    }
}
