/*
 * Shows two lists of cooks, those who served the user and those the user saved. Each list sits in
 * a ViewStub that is inflated only when its list has rows. fillData creates one RequestManage and
 * asks for served cooks with a progress indicator; that callback, on success or error, then asks
 * for saved cooks without one, so the second request always follows the first. The saved-cook
 * callback shows the empty stub when both lists have no rows.
 */
package com.soltalix.yilutong.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.res.CollectionListRes;
import com.soltalix.yilutong.bean.res.CookBeanRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.MyCollectionCookAdapter;
import com.soltalix.yilutong.ui.adapter.MyServedCookAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyCookFragment extends BaseFragment implements IAdapterCallBack {

    /**
     * Both lists are handed to their adapters in initWidget and are only cleared and refilled
     * afterwards. Their sizes drive the empty-state check.
     */
    private List<DCCollection> collectionList = new ArrayList<>();
    private MyCollectionCookAdapter collectionCookAdapter;
    private List<DCCookBean> servedList = new ArrayList<>();
    private MyServedCookAdapter servedCookAdapter;



    /**
     * Created in fillData and shared by both requests; its showProcess flag is set before each
     * call.
     */
    private RequestManage manager;

    // view stub
    private ViewStub viewStubCollectionCook;
    private ViewStub viewStubServedCook;
    private ViewStub viewStubEmpty;

    // data View
    private MyListView lvCollection;
    private MyListView lvServed;
    private TextView tvEmptyText;
    private TextView tvEmptyDescribe;
    private ImageView imgEmpty;



    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_my_cook;
    }

    @Override
    public void initWidget() {
        viewStubCollectionCook = getView(R.id.view_stub_collection_cook);
        viewStubServedCook = getView(R.id.view_stub_served_cook);
        viewStubEmpty = getView(R.id.view_stub_empty);

        // 数据适配器
        collectionCookAdapter = new MyCollectionCookAdapter(mContext, collectionList, this);
        servedCookAdapter = new MyServedCookAdapter(mContext, servedList, this);
    }

    @Override
    protected void fillData() {
        // The manager must exist before getServicedCook, which uses it right away.
        manager = new RequestManage(mContext);
        getServicedCook();
    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    /**
     * 获取收藏的厨师
     */
    private void getCollectionCook(){
        // This second request runs without a progress indicator; the first request showed one.
        manager.setShowProcess(false);
        manager.findCollectionCookList(CollectionListRes.class, new UIDataListener<CollectionListRes>() {
            @Override
            public void onDataChanged(CollectionListRes data) {
                L.i("lzrtest","收藏的厨师列表：  " + getJsonString(data));
                if (data != null && data.prmOut != null){
                    collectionList.clear();
                    collectionList.addAll(data.prmOut);
                    if (collectionList.size() > 0){
                        // The list view exists only after the stub is inflated, so it is looked up
                        // and given its adapter here.
                        viewStubCollectionCook.inflate();
                        lvCollection = getView(R.id.lv_collection);
                        lvCollection.setAdapter(collectionCookAdapter);
                        collectionCookAdapter.notifyDataSetChanged();
                    }

                }

                // This runs even when the response was unusable, so a null response with both
                // lists empty still shows the empty state, using the saved-cook texts and icon.
                if(collectionList.size() == 0 && servedList.size() == 0){
                    viewStubEmpty.inflate();
                    tvEmptyText = getView(R.id.tv_empty_text);
                    tvEmptyDescribe = getView(R.id.tv_empty_describe);

                    tvEmptyText.setText(getString(R.string.collect_describe));
                    tvEmptyDescribe.setText(getString(R.string.collect_nothing));
                    imgEmpty = getView(R.id.img_empty);
                    imgEmpty.setImageResource(R.mipmap.ic_collection_empty);
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest","收藏的厨师列表，错误码：  " + errorCode + ",  " + errorMessage);
                // On error the same empty state is shown if neither list has rows.
                if(collectionList.size() == 0 && servedList.size() == 0){
                    viewStubEmpty.inflate();
                    tvEmptyText = getView(R.id.tv_empty_text);
                    tvEmptyDescribe = getView(R.id.tv_empty_describe);

                    tvEmptyText.setText(getString(R.string.collect_describe));
                    tvEmptyDescribe.setText(getString(R.string.collect_nothing));
                    imgEmpty = getView(R.id.img_empty);
                    imgEmpty.setImageResource(R.mipmap.ic_collection_empty);
                }
            }
        });
    }

    /**
     * 获取服务过的厨师
     */
    private void getServicedCook(){
        // Only the first of the two chained requests shows progress.
        manager.setShowProcess(true);
        manager.findMyServicedCookList(CookBeanRes.class, new UIDataListener<CookBeanRes>() {
            @Override
            public void onDataChanged(CookBeanRes data) {
                L.i("lzrtest","服务过的厨师列表：  " + getJsonString(data));
                // This is called before servedList is refilled. The empty check in the saved-cook
                // callback sees servedList as it stands when that response arrives.
                getCollectionCook();
                if (data != null && data.prmOut != null){
                    servedList.clear();
                    servedList.addAll(data.prmOut);
                    // An empty prmOut leaves the served stub uninflated, so that section stays
                    // hidden.
                    if (servedList.size() > 0){
                        viewStubServedCook.inflate();
                        lvServed = getView(R.id.lv_served);
                        lvServed.setAdapter(servedCookAdapter);
                        servedCookAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("lzrtest","服务过的厨师列表，错误码：  " + errorCode + ",  " + errorMessage);
                getCollectionCook();
            }
        });
    }

}
