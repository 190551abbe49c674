/*
 * Adapter for plain text rows built in code. Each row shows one string from the list passed in;
 * the row at selectedPos gets the selected background and the others get the normal one. Tapping a
 * row selects it and redraws the list before calling the item click listener, so the row is
 * already highlighted when the listener runs. The list is kept by reference, so the owner's
 * changes appear after a notify.
 */
package com.soltalix.yilutong.widget.select;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 筛选下拉框里的文字列表: 选中行用selectedDrawable作背景, 其他行用selectorDrawable;
 * 点一行就选中它并通知OnItemClickListener.
 */
public class TextAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mListData;
    private int selectedDrawable;
    private int selectorDrawable;
    /**
     * -1 means no row is selected.
     */
    private int selectedPos = -1;
    private float textSize = 15;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param listData         各行文字(直接引用, 调用方改动后notifyDataSetChanged即可)
     * @param selectedDrawable 选中行背景
     * @param selectorDrawable 普通行背景
     */
    public TextAdapter(Context context, List<String> listData, int selectedDrawable, int selectorDrawable) {
        mContext = context;
        mListData = listData;
        this.selectedDrawable = selectedDrawable;
        this.selectorDrawable = selectorDrawable;
    }

    /** 选中某行并刷新 */
    public void setSelectedPosition(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    /** 选中某行, 不刷新(用于设置Adapter之前) */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
    }

    /** 文字大小(sp) */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public String getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This adapter has a single view type, so a recycled convertView is always a TextView made
        // by this method.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Size, text and background are set on every call, not only on creation, because a
        // recycled row may have shown another position.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(mListData.get(position));
        view.setBackgroundResource(position == selectedPos ? selectedDrawable : selectorDrawable);
        // A new listener is set on each bind so the position it captures matches the row's current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
