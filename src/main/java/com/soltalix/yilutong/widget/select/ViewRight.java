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
 * 厨师列表的"菜系"筛选: 全部菜系和服务器给的菜系(setDate).
 */
public class ViewRight extends RelativeLayout {
    private List<String> items = new ArrayList<String>();
    private List<String> codes = new ArrayList<String>();
    private TextAdapter adapter;
    private String showText = "全部菜系";
    private OnSelectListener mOnSelectListener;

    public ViewRight(Context context) {
        super(context);
        items.add("全部菜系");
        codes.add("-1");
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

    /**
     * 换菜系列表, 选中项回到第一项
     * @param names 菜系名
     * @param ids   对应的菜系代码
     */
    public void setDate(String[] names, String[] ids) {
        items.clear();
        codes.clear();
        for (int i = 0; i < names.length; i++) {
            items.add(names[i]);
            codes.add(ids[i]);
        }
        showText = items.get(0);
        adapter.setSelectedPosition(0);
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
         * @param distance 选中项的代码("全部菜系"为"-1")
         * @param showText 选中项的文字
         */
        void getValue(String distance, String showText);
    }
}
