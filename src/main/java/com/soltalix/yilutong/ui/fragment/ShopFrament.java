/*
 * Lists bento sellers. fillData requests the seller list; a successful response replaces dataList,
 * sorts it by distance from the stored location and shows it, while an error shows whatever
 * dataList already holds. showData inflates one of two ViewStubs: the empty-state layout when the
 * list is empty, the list layout otherwise. An ExpandTabView holds two selection views.
 * initLinsener wires their picks so that each pick closes the dropdown, retitles the matching tab
 * and shows the choice as a toast.
 */
package com.soltalix.yilutong.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCSeller;
import com.soltalix.yilutong.bean.res.prmout.BentoAreaListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.ShopAdapter;
import com.soltalix.yilutong.utils.AMapUtil;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.SPUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.select.ExpandTabView;
import com.soltalix.yilutong.widget.select.ShopSelectViewLeft;
import com.soltalix.yilutong.widget.select.ShopSelectViewRight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment-便当站
 */
public class ShopFrament extends BaseFragment implements IAdapterCallBack{

    /**
     * Holds the sellers in display order; showData builds the adapter over this same list.
     */
    private List<DCSeller> dataList = new ArrayList<>();
    /**
     * Holds the texts for the empty-state layout, which are read from resources in onStart and
     * copied into that layout by showData.
     */
    private String emptyStr = "";
    private String emptyDescribe = "";
    private ViewStub viewStubEmpty, viewStubList;
    private ListView lvList;
    private TextView tvEmptyText;
    private TextView tvEmptyDescribe;
    private ImageView imgEmpty;
    private ShopAdapter adapter;

    private ExpandTabView expandTabView;
    private ShopSelectViewLeft viewLeft;
    private ShopSelectViewRight viewRight;
    /**
     * Holds the dropdown views in tab order, left at index 0 and right at index 1, matching the
     * titles in mTextArray; getPositon maps a view back to its tab by this order.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initWidget() {
        viewStubEmpty = (ViewStub) getView(R.id.view_stub_empty);
        viewStubList = (ViewStub) getView(R.id.view_stub_list);

        expandTabView = (ExpandTabView) getView(R.id.expandtab_view);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("地区");
        mTextArray.add("活动");
        viewLeft = new ShopSelectViewLeft(mContext);
        viewRight = new ShopSelectViewRight(mContext);
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        expandTabView.setValue(mTextArray, mViewArray);
        // Each tab starts with the current show text of its selection view as its title.
        expandTabView.setTitle(viewLeft.getShowText(), 0);
        expandTabView.setTitle(viewRight.getShowText(), 1);

    }

    @Override
    public void onStart() {
        super.onStart();
        emptyStr = getString(R.string.collect_describe);
        emptyDescribe = getString(R.string.collect_nothing);
    }

    @Override
    protected void fillData() {
        getData();
    }

    @Override
    protected void initLinsener() {
        initSelectListener();
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    /**
     * 获取便当列表数据
     *
     */
    private void getData(){
        new RequestManage(mContext).findBentoSellerApply(BentoAreaListRes.class, new UIDataListener<BentoAreaListRes>() {
            @Override
            public void onDataChanged(BentoAreaListRes data) {
                L.i("apptest", "收藏列表，返回结果：  " + getJsonString(data));
                // A null response or null prmOut leaves dataList and the screen unchanged, because
                // showData is never reached.
                if (data != null && data.prmOut != null) {
                    dataList.clear();
                    dataList.addAll(data.prmOut);
                    sortListByDistance(dataList);
                    showData();
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("apptest", "收藏列表，错误码：  " + errorCode + ",  " + errorMessage);
                ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
                // On error the shown list is whatever dataList already holds; on a first load that
                // is empty, so the empty-state layout appears.
                showData();
            }
        });

    }

    /**
     * A ViewStub can be inflated only once: afterwards it has left the view hierarchy and a second
     * inflate throws IllegalStateException. So each branch works only the first time showData
     * takes it.
     */
    private void showData() {
        if (dataList == null || dataList.size() == 0) {
            viewStubEmpty.inflate();
            tvEmptyText = (TextView) getView(R.id.tv_empty_text);
            tvEmptyDescribe = (TextView) getView(R.id.tv_empty_describe);
            tvEmptyText.setText(emptyStr);
            tvEmptyDescribe.setText(emptyDescribe);
            imgEmpty = (ImageView) getView(R.id.img_empty);
            imgEmpty.setImageResource(R.mipmap.ic_collection_empty);
        } else {
            viewStubList.inflate();
            lvList = (ListView) getView(R.id.lv_list);
            adapter = new ShopAdapter(mContext, dataList, this);
            lvList.setAdapter(adapter);
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }


    }

    /**
     * 根据距离当前位置的距离远近排序
     * @param dcSellers
     */
    private void sortListByDistance(List<DCSeller> dcSellers) {
        // The current position comes from two stored strings, with "0.0" as the default, parsed by
        // Double.valueOf. With nothing stored, the sort measures from latitude 0, longitude 0.
        Collections.sort(dcSellers, new DistanceComparator(
                        new LatLng(
                                Double.valueOf((String)SPUtils.get("LATITTUDE","0.0")),
                                Double.valueOf((String)SPUtils.get("LONGITUDE","0.0")))));
    }


    /**
     * Orders sellers by ascending distance from latLngMe. For distances 500 and 120, compare
     * returns 1, so the seller 120 away is placed first. A null on either side compares as equal.
     */
    class DistanceComparator implements Comparator {
        private LatLng latLngMe;

        public DistanceComparator(LatLng latLngMe) {
            this.latLngMe = latLngMe;
        }

        @Override
        public int compare(Object o1, Object o2) {
            int result ;
            if (o1 == null || o2 == null) {
                result = 0;
            }else {
                DCSeller dc1 = (DCSeller)o1;
                DCSeller dc2 = (DCSeller)o2;
                int distance1 = AMapUtil.getDistance(latLngMe, praseBean(dc1));
                int distance2 = AMapUtil.getDistance(latLngMe, praseBean(dc2));
                result = distance1 > distance2 ? 1 : (distance1 < distance2 ? -1 : 0);
            }
            return result;
        }

        /**
         * The address latitude and longitude are strings parsed with Double.valueOf; a non-numeric
         * value throws NumberFormatException out of the sort.
         */
        private LatLng praseBean(DCSeller dc) {
            return new LatLng(Double.valueOf(dc.getAddress().getAddressLat()),
                    Double.valueOf(dc.getAddress().getAddressLng()));
        }
    }

    /**
     * Runs after a pick in either dropdown. It closes the dropdown and finds the tab of the view
     * that fired. It retitles that tab only when its title differs from showText, and a view not
     * in mViewArray gives -1 and skips the retitle.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        ToastUtil.showShort(showText);

    }

    /**
     * Matches by reference rather than equals.
     */
    private int getPositon(View tView)
    {
        for(int i=0; i<mViewArray.size(); i++){
            if(mViewArray.get(i) == tView){
                return i;
            }
        }
        return -1;
    }

    /**
     * Both listeners drop the distance value and pass on only the show text, together with the
     * view that fired, so the matching tab is retitled.
     */
    private void initSelectListener(){
        viewLeft.setOnSelectListener(new ShopSelectViewLeft.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
            }
        });
        viewRight.setOnSelectListener(new ShopSelectViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
            }
        });
    }
}
