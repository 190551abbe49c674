/*
 * Base for single-column filter lists. The first row is the "all" text passed in, with code "-1",
 * and subclasses add rows by appending to items and codes in step. The two lists share indexes, so
 * a click on row p reports codes[p] and items[p] to the listener and stores items[p] as the shown
 * text. The adapter holds items itself, so changes after the list is shown need an adapter notify
 * to appear.
 */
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
 * 筛选下拉的单列列表: 第一项"全部…"(代码"-1"), 之后是子类加入的各项; 点击一项回调 OnSelectListener.
 */
public abstract class SelectListView extends RelativeLayout {
    protected List<String> items = new ArrayList<String>();
    protected List<String> codes = new ArrayList<String>();
    protected TextAdapter adapter;
    protected String showText;
    private OnSelectListener mOnSelectListener;

    protected SelectListView(Context context, String allText) {
        super(context);
        items.add(allText);
        codes.add("-1");
        showText = allText;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new TextAdapter(context, items, R.mipmap.choose_item_selected, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);
        // Selects row 0 without a notify, because the adapter is not yet attached to the list.
        adapter.setSelectedPositionNoNotify(0);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // showText is updated before the listener runs, so getShowText called inside the
                // callback already returns the new text.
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
         * @param distance 选中项的代码("全部…"为"-1")
         * @param showText 选中项的文字
         */
        void getValue(String distance, String showText);
    }
}
