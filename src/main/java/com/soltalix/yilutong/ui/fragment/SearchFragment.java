/*
 * Searches specials by keyword and shows the results in a list or a grid, chosen by the tag
 * argument. onCreate reads the tag. initWidget inflates the matching ViewStub and attaches an
 * adapter backed by specialList or comboList. The search text view acts as search or cancel
 * depending on whether the key field has text. A search goes through RequestManage, and its result
 * replaces the contents of specialList in place, so the existing adapter only needs
 * notifyDataSetChanged.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCombo;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.res.ServiceRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.HotComboAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.LocalSpecialAdapter;
import com.soltalix.yilutong.ui.adapter.TodaySpecialAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.AutoClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener,
        AutoClearEditText.OnTextChangeListener,IAdapterCallBack{
    private ViewStub viewStubListView;
    private ViewStub  viewStubGridView;
    private ListView lvHotCombo;
    private GridView gvSpecial;
    private HotComboAdapter hotComboAdapter;
    private TodaySpecialAdapter todaySpecialAdapter;
    private LocalSpecialAdapter localSpecialAdapter;
    /**
     * Recomputed from the key field on each click.
     */
    private boolean hasWord = false;
    private TextView tvSearch;
    private AutoClearEditText etKey;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int tag = 0;
    /**
     * The adapters keep these list objects, so results are cleared and refilled rather than the
     * fields being reassigned.
     */
    private List<DCService> specialList = new ArrayList<>();
    private List<DCCombo> comboList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            tag = args.getInt("tag");
        }
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initWidget() {
        etKey = (AutoClearEditText)getView(R.id.et_key);
        tvSearch = (TextView)getView(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        etKey.setOnTextChangeListener(this);
        // Only the branch for the current tag inflates a stub and creates an adapter; the other
        // views and adapters stay null. Tags 2 and 3 share the grid stub and differ only in the
        // adapter type.
        switch (tag){
            case 1:
                viewStubListView = (ViewStub)getView(R.id.viewStub_listView);
                // inflate replaces the stub with its layout, and only after that can the list view
                // be found by id.
                viewStubListView.inflate();
                lvHotCombo = (ListView)getView(R.id.lv_combo);
                hotComboAdapter = new HotComboAdapter<DCCombo>(mContext,comboList,this);
                lvHotCombo.setAdapter(hotComboAdapter);
                break;
            case 2:
                viewStubGridView = (ViewStub)getView(R.id.viewStub_gridView);
                viewStubGridView.inflate();
                gvSpecial = (GridView)getView(R.id.gv_list);
                todaySpecialAdapter = new TodaySpecialAdapter<DCService>(mContext,specialList,this);
                gvSpecial.setAdapter(todaySpecialAdapter);
                break;
            case 3:
                viewStubGridView = (ViewStub)getView(R.id.viewStub_gridView);
                viewStubGridView.inflate();
                gvSpecial = (GridView)getView(R.id.gv_list);
                localSpecialAdapter = new LocalSpecialAdapter<DCService>(mContext,specialList,this);
                gvSpecial.setAdapter(localSpecialAdapter);
                break;
        }
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void onClick(View v) {

        String keyStr = etKey.getText().toString().trim();
        // Input that is empty or only whitespace counts as no keyword.
        hasWord = keyStr.length()>0;
        switch (v.getId()) {
            case R.id.tv_search:
                if(hasWord){
                    getData(tag,keyStr);
                }else{
                    // With no keyword the same button cancels by going back.
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onChange(CharSequence s) {
        // The label follows the raw text, while onClick trims it before deciding, so text of
        // spaces alone shows the search label but going back is what happens.
        if(s.length()>0){
            tvSearch.setText("搜索");
        }else{
            tvSearch.setText("取消");
        }
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    private void getData(final int type,String keyStr) {
        // Tag 1 sends no request from here.
        if(type != 1){
            // Tag 3 searches service type 6 and any other tag searches 5; e.g. tag 2 sends 5.
            int serviceType = (type == 3)?6:5;
            new RequestManage(mContext).searchSpecialList(serviceType, keyStr, ServiceRes.class, new UIDataListener<ServiceRes>() {
                @Override
                public void onDataChanged(ServiceRes data) {
                    // A null response or a null prmOut keeps the previous results on screen and
                    // shows a not-found toast.
                    if(null != data && null != data.prmOut){
                        specialList.clear();
                        specialList.addAll(data.prmOut);
                        // The type captured at call time picks the adapter to refresh, matching
                        // the one initWidget created for that tag.
                        if(type == 3){
                            localSpecialAdapter.notifyDataSetChanged();
                        }else{
                            todaySpecialAdapter.notifyDataSetChanged();
                        }
                    }else{
                        ToastUtil.showShort(mContext, "未搜索到相应的信息");
                    }
                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {
                    L.i("apptest", "搜索列表，错误码：  " + errorCode + ",  " + errorMessage);
                    ToastUtil.showShort(mContext,"网络异常，请确认网络是否连接");
                }
            });
        }
    }
}
