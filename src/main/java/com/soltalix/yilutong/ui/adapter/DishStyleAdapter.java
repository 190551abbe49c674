/*
 * Builds one cell per service type, showing only the type name. Each item is cast to
 * DCServiceType, so the list must hold DCServiceType objects whatever T is.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCServiceType;

import java.util.List;

/**
 * 套餐风格
 *
 * @param <T>
 */
public class DishStyleAdapter<T> extends MyBaseAdapter<T> {

    public DishStyleAdapter(Context context, List<T> gridViewItemBeans,
                            IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
    }

    @Override
    public int getContentView() {
        return R.layout.common_dishsytle_item;
    }

    @Override
    public void onInitView(View view, int position) {
        // Casts the item from the base adapter's list.
        DCServiceType dcServiceType = (DCServiceType) getItem(position);
        TextView dishView = get(view, R.id.dishStyleName);
        dishView.setText(dcServiceType.getTypeName());
    }

}
