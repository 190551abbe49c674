/*
 * Builds "my functions" grid cells, each with an icon and a label from a ListGridItemBean. A tap
 * anywhere on the cell reports the bean and its position through iAdapterCallBack.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.ListGridItemBean;

import java.util.List;

/**
 * 我的功能GridViewAdapter
 *
 * @param <T>
 */
public class MeFunctionAdapter<T> extends MyBaseAdapter<T> {

    public MeFunctionAdapter(Context context, List<T> gridViewItemBeans,
                             IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
    }

    @Override
    public int getContentView() {
        return R.layout.me_function_item;
    }

    @Override
    public void onInitView(View view, final int position) {
        // Final so the click listener below reports this cell's bean, not the one a recycled view
        // held before.
        final ListGridItemBean gridViewItemBean = (ListGridItemBean) getItem(position);
        ImageView imageView = get(view, R.id.itemImage);
        TextView textView = get(view, R.id.itemFunction);
        // Set again on every bind so the listener always refers to the current bean and position.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iAdapterCallBack.adapterCallBack(gridViewItemBean, v, position);
            }
        });
        imageView.setImageResource(gridViewItemBean.imageId);
        textView.setText(gridViewItemBean.function);
    }

}
