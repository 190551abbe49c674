/*
 * Shows order status steps in an ExpandableListView as a flat list. Each OneStatusEntity is a
 * group with zero children, so only the group methods do any work. Each group row is a plain
 * TextView created in code showing the step's status name.
 */
package com.soltalix.yilutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.soltalix.yilutong.bean.OneStatusEntity;

import java.util.List;

/**
 * 订单状态步骤列表: 每个步骤一组, 组内没有子项, 一行显示步骤名.
 */
public class StatusExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<OneStatusEntity> oneList;

    public StatusExpandAdapter(Context context, List<OneStatusEntity> oneList) {
        this.context = context;
        this.oneList = oneList;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups; getGroup and getGroupView do not check for null.
        return oneList == null ? 0 : oneList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no children, the child methods below are not reached by the list.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return oneList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        // A recycled row is reused as a TextView; padding is set only on creation. At density 2.0
        // the base pad is 8 * 2 = 16 px, so the row gets 32 px on the left and 16 px on the other
        // sides.
        if (tv == null) {
            tv = new TextView(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad * 2, pad, pad, pad);
        }
        tv.setText(oneList.get(groupPosition).getStatusName());
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Returns convertView unchanged, which may be null; with zero children this is not called.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
