package com.soltalix.yilutong.widget.select;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soltalix.yilutong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 便当商家列表的"活动"筛选: 全部活动和各类优惠活动.
 */
public class ShopSelectViewRight extends RelativeLayout {
    private List<String> items = new ArrayList<String>();
    private List<String> codes = new ArrayList<String>();
    private TextAdapter adapter;
    private String showText = "全部活动";
    private OnSelectListener mOnSelectListener;

    public ShopSelectViewRight(Context context) {
        super(context);
        items.add("全部活动");
        codes.add("-1");
        String[] acts = {"满减", "折扣", "新店", "赠品"};
        for (String act : acts) {
            items.add(act);
            codes.add(act);
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new TextAdapter(context, items, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        adapter.setSelectedPositionNoNotify(0);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showText = items.get(position);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(codes.get(position), showText);
                }
            }
        });
    }

    /** 当前选中项的文字 */
    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * @param distance 选中项的代码("全部活动"为"-1")
         * @param showText 选中项的文字
         */
        void getValue(String distance, String showText);
    }
}
