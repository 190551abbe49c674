/*
 * Shows a fixed price description list read from a local text file holding JSON.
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

public class CleanMerchantDescribeFragment extends BaseFragment {

    private ListView lvDescribe;
    private DishPriceDescribeAdapter adapter;

    private List<DCDishPriceDescribe> dataList = new ArrayList<>();

    public CleanMerchantDescribeFragment() {
        // Required empty public constructor
    }


    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_clean_merchant_describe;
    }

    @Override
    public void initWidget() {
            lvDescribe = (ListView) getView(R.id.lv_describe);
    }

    @Override
    protected void fillData() {
        // Reads the text named "cleanMerchant" through FileUtils and parses it with fastjson as an
        // array of DCDishPriceDescribe. It then hands the list to the adapter with the arguments
        // null and 1.
        String data = FileUtils.readTxtFile("cleanMerchant");
        dataList = JSONObject.parseArray(data, DCDishPriceDescribe.class);
        adapter = new DishPriceDescribeAdapter(mContext, dataList, null, 1);
        lvDescribe.setAdapter(adapter);
    }

    @Override
    protected void initLinsener() {

    }

}
