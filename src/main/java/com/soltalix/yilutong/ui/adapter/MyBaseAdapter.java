/*
 * Base list adapter in which a subclass supplies the row layout id and binds one row in
 * onInitView. getView inflates a row only when no recycled view is given and then always calls
 * onInitView. The get helper caches child lookups in a SparseArray stored as the row's tag, so
 * repeated binds avoid findViewById.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表Adapter: 子类给出行布局(getContentView)并在onInitView里绑定一行.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected LayoutInflater layoutInflater;
    protected IAdapterCallBack iAdapterCallBack;

    public MyBaseAdapter(Context context, List<T> list, IAdapterCallBack iAdapterCallBack) {
        this.context = context;
        this.list = list;
        this.iAdapterCallBack = iAdapterCallBack;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** 行布局id */
    public abstract int getContentView();

    /** 绑定第position行 */
    public abstract void onInitView(View view, int position);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null or range check here, unlike getCount; callers must pass a position
        // below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep whatever the previous bind set, so onInitView must set every child's
        // state each time.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getContentView(), parent, false);
        }
        onInitView(convertView, position);
        return convertView;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged; setDateChange does both.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /** 换数据并刷新 */
    public void setDateChange(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** 行内控件查找, 结果缓存在行View的tag(SparseArray)里 */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(View view, int id) {
        // The row's tag is reserved for this cache, and a row given another tag would fail this
        // cast.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        // A miss, including a cached null for an id the row lacks, triggers findViewById again.
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }
}
