/*
 * Lists DCCookService entries by service name. Each row has a cancel button that reports the
 * service, the button and the position to the adapter callback, leaving the actual cancelling to
 * the callback.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;

import java.util.List;

/**
 * 内容: 预订厨师界面Adapter
 */
public class CarAdapter<T> extends MyBaseAdapter<T> {
    public IAdapterCallBack adapterCallBack;

    public CarAdapter(Context context, List<T> mList, IAdapterCallBack adapterCallBack) {
        super(context, mList, adapterCallBack);
        this.adapterCallBack = adapterCallBack;
    }


    @Override
    public int getContentView() {
        return R.layout.car_item;
    }

    @Override
    public void onInitView(View viewList, final int position) {
        final DCCookService dcCookService = (DCCookService) getItem(position);
        TextView dishName = get(viewList, R.id.dishName);
        final ButtonFlat btn_cancel = get(viewList, R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is passed as the view so the receiver can tell which control in the
                // row fired.
                iAdapterCallBack.adapterCallBack(dcCookService, btn_cancel, position);
            }
        });
        dishName.setText(dcCookService.getServiceName());

    }

    @Override
    public void setList(List<T> moreGridViewItemBeans) {
        list = moreGridViewItemBeans;
        this.notifyDataSetChanged();
    }

}
