/*
 * Flattens sections into one list in which each section takes a header row followed by its items.
 * getCount, getItem, getItemId and getView map a flat position back to a section and an index
 * within it. Each lookup walks the sections from the start, so it takes time in proportion to the
 * number of sections. Subclasses supply the per-section counts, items and views.
 */
package com.soltalix.yilutong.widget.pinnedheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表Adapter: 每组先一行组头, 再是该组的各项. 列表位置与(组, 组内位置)互相换算.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Each section adds one row for its header: item counts 2 and 3 give 2 + 1 + 3 + 1 = 7
            // rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Header rows have no item: getItem returns null and getItemId returns -1.
        return isSectionHeader(position) ? null
                : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeader(position) ? -1
                : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Separate header and item types let the list recycle header views only into headers and
        // item views only into items.
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** 列表位置所在的组 */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is one past the section's last row. With counts 2 and 3, section 0 covers
            // positions 0 to 2 and section 1 covers 3 to 6.
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // Positions past the last row fall back to section 0.
        return 0;
    }

    /** 列表位置在组内的位置; 组头为-1 */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // The header sits at start and gives -1, and items give 0-based indexes: in the
                // example above, position 4 gives 4 - 3 - 1 = 0.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the last row give 0, which isSectionHeader treats as an item.
        return 0;
    }

    /** 该列表位置是否组头 */
    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }
}
