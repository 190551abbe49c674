/*
 * Shows a list of dish price descriptions read from a local text file named "dishPriceDescribe",
 * parsed as a JSON array of DCDishPriceDescribe. initWidget finds the list view and fillData
 * parses the file and binds the adapter to it, so the list view must be set before fillData runs.
 */
package com.soltalix.yilutong.ui.fragment;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCDishPriceDescribe;
import com.soltalix.yilutong.ui.adapter.DishPriceDescribeAdapter;
import com.soltalix.yilutong.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DishPriceDescribeFragment extends BaseFragment {

	private ListView lvDescribe;
	private List<DCDishPriceDescribe> dataList = new ArrayList<>();
	private DishPriceDescribeAdapter adapter;

	@Override
	protected int setFragmentViewId() {
		return R.layout.fragment_dish_price_describe;
	}

	@Override
	public void initWidget() {
		lvDescribe = getView(R.id.lv_describe);
	}

	@Override
	protected void fillData() {
		String data = FileUtils.readTxtFile("dishPriceDescribe");
		// The parsed list replaces the empty initial list, and the adapter is created from it.
		dataList = JSONObject.parseArray(data, DCDishPriceDescribe.class);
		adapter = new DishPriceDescribeAdapter(mContext, dataList, null, 0);
		lvDescribe.setAdapter(adapter);
	}

	@Override
	protected void initLinsener() {

	}

}
