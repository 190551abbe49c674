package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.ListGridItemBean;

import java.util.List;

/**
 * Items must be ListGridItemBean; onInitView casts each one.
 */
public class CleanOrderAdapter<T> extends MyBaseAdapter<T> {
    public CleanOrderAdapter(Context context, List<T> gridViewItemBeans, IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
    }

    @Override
    public int getContentView() {
        return R.layout.clean_order_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        final ListGridItemBean gridViewItemBean = (ListGridItemBean) getItem(position);
        ImageView itemImage = get(view, R.id.itemImage);
        EditText itemFunction = get(view, R.id.itemFunction);

        String content = gridViewItemBean.nextPage;
        // Rows 0 and 1 are made non-focusable, so their field cannot take input focus. Later rows
        // are made focusable again, as their view may be one recycled from rows 0 or 1.
        if (position <= 1) {
            itemFunction.setFocusable(false);
        } else {
            itemFunction.setFocusableInTouchMode(true);
        }

        itemImage.setImageResource(gridViewItemBean.imageId);
        // The label goes in as a hint, so the field's text starts empty.
        itemFunction.setHint(gridViewItemBean.function);
    }
}
