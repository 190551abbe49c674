/*
 * Builds price description rows from DCDishPriceDescribe items, each showing a standard and
 * content column plus an optional remark column. A type of 1 hides the remark column; any other
 * value shows it. The first row is drawn in the ContentText style as a header and the others in a
 * small gray style. The separator lines are hidden on the last row only.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCDishPriceDescribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格说明Adapter
 */
public class DishPriceDescribeAdapter extends MyBaseAdapter {
    /**
     * The same list given to the base adapter, read here as DCDishPriceDescribe items.
     */
    private List<DCDishPriceDescribe> dataList = new ArrayList<>();
    private int type;

    public DishPriceDescribeAdapter(Context context, List list,
                                    IAdapterCallBack iAdapterCallBack, int type) {
        super(context, list, iAdapterCallBack);
        this.dataList = list;
        this.type = type;
    }

    @Override
    public int getContentView() {
        return R.layout.item_dish_price_discribe;
    }

    @Override
    public void onInitView(View view, int position) {
        TextView tvStandard = (TextView) get(view, R.id.tv_standard);
        TextView tvContent = (TextView) get(view, R.id.tv_content);
        TextView tvRemark = (TextView) get(view, R.id.tv_remark);
        RelativeLayout rl_remark = (RelativeLayout) get(view, R.id.rl_remark);

        final DCDishPriceDescribe bean = dataList.get(position);
        tvStandard.setText(bean.getStandard());
        tvContent.setText(bean.getContent());

        // Both branches set the remark visibility, so a recycled view never keeps the setting from
        // a row of another type.
        if (type == 1) {
            rl_remark.setVisibility(View.GONE);
        } else {
            rl_remark.setVisibility(View.VISIBLE);
            tvRemark.setText(bean.getRemark());
        }
        // Position 0 is styled as the table header and every other row as body text.
        if (position == 0) {
            tvStandard.setTextAppearance(context, R.style.ContentText);
            tvContent.setTextAppearance(context, R.style.ContentText);
            tvRemark.setTextAppearance(context, R.style.ContentText);
        } else {
            tvStandard.setTextAppearance(context, R.style.GrayTextSmallNormal);
            tvContent.setTextAppearance(context, R.style.GrayTextSmallNormal);
            tvRemark.setTextAppearance(context, R.style.GrayTextSmallNormal);
        }
        // With three rows, only index 2 hides its separators; the else branch shows them again on
        // recycled views.
        if (position == dataList.size() - 1) {
            view.findViewById(R.id.line1).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
            view.findViewById(R.id.line3).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.line1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line3).setVisibility(View.VISIBLE);
        }
    }
}
