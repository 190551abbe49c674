/*
 * Service detail screen for a combo, with share and collection buttons in the toolbar.
 * ComboDetailFragment shows the detail from the "item" bundle. getData has two paths: it reads a
 * DCCombo from that bundle and asks the server whether it is already collected, or, when only a
 * serviceId is passed, it fetches the combo and hands it to the fragment. Clicking the collection
 * checkbox adds or cancels the collection and undoes the tick if the server call fails.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCCombo;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.res.HotComboListRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.service.CollectionService;
import com.soltalix.yilutong.ui.fragment.ComboDetailFragment;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

public class ComboDetailActivity extends BaseActivity {

    private TextView tvReturn;
    private CheckBox collection;
    private ImageView imgShare;
    /**
     * Its serviceId is used for every collection call. It stays null until the bundle or the fetch
     * supplies a combo, and a collection click while it is null only shows a toast.
     */
    private DCCombo bean;
    private ComboDetailFragment fragment;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_combo_detail;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void getData() {
        // Both branches touch collection, so initToolbarBase must already have bound it. The fetch
        // branch also needs fragment to have been set by createFragment.
        Bundle bundle = getBundleExtraData("item");
        bean = bundle.getParcelable("bean");
        if (bean != null) {
            // The query's DCCollection carries the account info, the service collection type and
            // this service id. The callback ticks or clears the checkbox according to the answer.
            int queryCollectionId = bean.getServiceId();
            new CollectionService(ComboDetailActivity.this, new CollectionService.ICollectionCallback() {
                @Override
                public void isOperateSuccess(boolean isCollection) {
                    collection.setChecked(isCollection);
                }
            }).getIsCollection(new DCCollection(0, LoginUtil.getAccountInfo(), CollectionService.COLLECTIONSERVICE, queryCollectionId, ""));
        }else{
            // With no bean in the bundle, the checkbox is ticked at once and the combo is fetched
            // by id, for example id 15 sent as "15". Only the first entry of a non-empty prmOut is
            // used, and errors are ignored.
            int serviceId = bundle.getInt("serviceId");
            //获取到的是服务的id，调接口查出来详细的宴席数据
            collection.setChecked(true);
            new RequestManage(this).getComoDetail(serviceId+"" , HotComboListRes.class,new UIDataListener<HotComboListRes>() {
                @Override
                public void onDataChanged(HotComboListRes data) {
                    if(data.prmOut!=null && !data.prmOut.isEmpty()){
                        DCCombo dcCombo=data.prmOut.get(0);
                        if(dcCombo!=null){
                            bean=dcCombo;
                            fragment.setDateChange(bean);
                        }
                    }
                }

                @Override
                public void onErrorHappened(String errorCode, String errorMessage) {

                }
            });
        }
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected Fragment createFragment() {
        fragment = new ComboDetailFragment();
        // The fragment gets the same "item" bundle, so it sees the bean or serviceId that getData
        // reads.
        fragment.setArguments(getBundleExtraData("item"));
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "服务详情";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    @Override
    public void initToolbarBase() {
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        // img_one serves as the share button and img_two as the collection checkbox; both send
        // their clicks to onClick.
        imgShare = (ImageView) findViewById(R.id.img_one);
        collection = (CheckBox) findViewById(R.id.img_two);
        imgShare.setImageResource(R.drawable.title_share_y_selector);
        tvReturn.setOnClickListener(this);
        collection.setOnClickListener(this); // 收藏
        imgShare.setOnClickListener(this); // 分享
        if (mToolBarTextView != null) {
            mToolBarTextView.setText(title);
        }

        setSupportActionBar(mToolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                onBackPressed();
                break;
            case R.id.img_one:
                fragment.share();
                break;
            case R.id.img_two:
                if (bean == null) {
                    ToastUtil.showShort("收藏数据出错，请稍后再试");
                    return;
                }
                final DCService serviceInfo = new DCService();
                serviceInfo.setServiceId(bean.getServiceId());
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the state the user asked for: unchecked cancels the collection and checked adds
                // it.
                if (!collection.isChecked()) {
                    new CollectionService(ComboDetailActivity.this, new CollectionService.ICollectionCallback() {
                        @Override
                        public void isOperateSuccess(boolean opreateSuccess) {
                            // On failure the tick is flipped back so the box matches the server
                            // again.
                            if (!opreateSuccess) {
                                collection.setChecked(!collection.isChecked());
                            }
                        }
                    }).cancelCollectioned(new DCCollection(0 , LoginUtil.getAccountInfo() , CollectionService.COLLECTIONSERVICE, bean.getServiceId(), ""));
                } else {
                    // Adding sends a DCService that holds only the serviceId. Success shows
                    // "收藏成功"; failure shows a retry toast and flips the box back to unchecked.
                    new CollectionService(ComboDetailActivity.this, new CollectionService.ICollectionCallback() {
                        @Override
                        public void isOperateSuccess(boolean opreateSuccess) {
                            if (opreateSuccess) {
                                ToastUtil.showShort(ComboDetailActivity.this, "收藏成功");
                            } else {
                                ToastUtil.showShort(ComboDetailActivity.this, "收藏失败，请尝试重新收藏");
                                collection.setChecked(!collection.isChecked());
                            }
                        }
                    }).addCollection(serviceInfo, CollectionService.COLLECTIONSERVICE);
                }
                break;
            default:
                break;
        }
    }
}
