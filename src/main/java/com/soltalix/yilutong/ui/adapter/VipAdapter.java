/*
 * Lists VIP cards from VipBean items, showing each card's name, price and bonus amount. An open
 * button reports its row position to the host.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter<T> extends MyBaseAdapter<T> implements View.OnClickListener {
    private List<VipBean> dataList = new ArrayList<>();

    public VipAdapter(Context context, List<T> gridViewItemBeans,
                      IAdapterCallBack iAdapterCallBack) {
        super(context, gridViewItemBeans, iAdapterCallBack);
        // Reads the inherited list, the same one passed to the super constructor, as VipBean.
        dataList = (List<VipBean>) list;
    }

    @Override
    public int getContentView() {
        return R.layout.vip_item;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tvCardName = get(view, R.id.tv_card_name);
        TextView tvPrice = get(view, R.id.tv_price);
        TextView tvGivingMoney = get(view, R.id.tv_giving_money);
        TextView tvOpen = get(view, R.id.tv_open);
        tvOpen.setOnClickListener(this);
        ViewTag tag = new ViewTag(position);
        tvOpen.setTag(tag);
        VipBean vipBean = (VipBean) getItem(position);
        tvCardName.setText(vipBean.getServiceName());
        // Prices are cast to int, which drops fractions; a discount price of 300.0 and a price of
        // 350.0 show 300 and a bonus of 50.
        tvPrice.setText(String.valueOf((int) vipBean.getServiceDiscountPrice()));
        tvGivingMoney.setText(String.valueOf((int) (vipBean.getServicePrice() - vipBean.getServiceDiscountPrice())));
        // Backgrounds cycle through the first five entries of VIP_BACKGROUDS, e.g. row 7 uses
        // index 2, so the array needs at least five entries.
        view.setBackgroundResource(AppConstant.VIP_BACKGROUDS[position%5]);
    }

    @Override
    public void onClick(View v) {
        ViewTag tag = (ViewTag) v.getTag();
        switch (v.getId()) {
            case R.id.tv_open:
                // No item is passed, so the host must find the card from the position.
                iAdapterCallBack.adapterCallBack(null, v, tag.position);
                break;
        }
    }

    class ViewTag {
        public ViewTag(int position) {
            this.position = position;
        }

        int position;
    }
}
