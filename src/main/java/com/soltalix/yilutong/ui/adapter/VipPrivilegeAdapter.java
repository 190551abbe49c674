/*
 * Shows three rows of the vip_privilege_item layout as inflated, without binding any data to them.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;

import com.soltalix.yilutong.R;

import java.util.List;

public class VipPrivilegeAdapter<T> extends MyBaseAdapter<T> {
    public VipPrivilegeAdapter(Context context, List<T> gridViewItemBeans,
                               IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
    }

    @Override
    public int getCount() {
        // The row count is fixed at three, whatever the list holds.
        return 3;
    }

    @Override
    public int getContentView() {
        return R.layout.vip_privilege_item;
    }

    @Override
    public void onInitView(View view, int position) {

    }
}
