/*
 * Shows one chef's profile. newInstance stores the chef id under ARG_PARAM1, which
 * BaseFragment.onCreate copies into mParam1. fillData sends getChefDetail with that id and binds
 * an adapter over the still-empty chefDetailBeans. The success callback passes prmOut to fillInfo,
 * which rebuilds the label and value rows, hands them to the adapter with setList, fills the
 * description text and loads the head image. Certificate entries present in the response are
 * collected into cardImagesbean.
 */
package com.soltalix.yilutong.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCServiceType;
import com.soltalix.yilutong.bean.res.ChefDetailRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.ChefDetailAdapter;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.StringUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ChefDetailFragment extends BaseFragment implements IAdapterCallBack {

    private MyListView lv_detail;
    private ChefDetailAdapter chefDetailAdapter;
    /**
     * Rows for the detail list, one per label in R.array.chef_detail; cleared and rebuilt on each
     * fillInfo call.
     */
    private List<ChefDetailBean> chefDetailBeans = new ArrayList<>();
    /**
     * Certificate entries holding a label and an image path, each added only when the matching
     * card path is non-empty.
     */
    private List<ChefDetailBean> cardImagesbean = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView chefDescribe;
    private ImageView head;
    /**
     * options rounds corners with radius 1 and options1 with radius 90. Both fall back to
     * pic_cook_dish for empty URIs and failed loads, and both cache in memory and on disc.
     */
    private DisplayImageOptions options,options1;


    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_chef_detail;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param chefId id of the chef to show.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChefDetailFragment.
     */

    public static ChefDetailFragment newInstance(String chefId, String param2) {
        ChefDetailFragment fragment = new ChefDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, chefId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ChefDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void initWidget() {
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.pic_cook_dish)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_cook_dish)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(1)) // 设置成圆角图片
                .build();
        options1 = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.pic_cook_dish)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_cook_dish)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
                .build();

        lv_detail = (MyListView) getView(R.id.lv_detail);
        chefDescribe = (TextView) getView(R.id.chefDescribe);
        head = (ImageView) getView(R.id.head);
    }

    @Override
    protected void fillData() {
        // Holds the chef id set by newInstance; it is null when the fragment was created without
        // arguments.
        String chefId = mParam1;
        RequestManage manage = new RequestManage(mContext);
        manage.getChefDetail(chefId, ChefDetailRes.class, new UIDataListener<ChefDetailRes>() {
            @Override
            public void onDataChanged(ChefDetailRes data) {
                L.i("apptest", "返回结果：  " + data);
                fillInfo(data.prmOut);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("apptest", "错误码：  " + errorCode + ",  " + errorMessage);
                ToastUtil.showShort(mContext, "网络异常，请确认网络是否连接");
            }
        });
        // Created right after the request is issued, over the same list that fillInfo later
        // rebuilds.
        chefDetailAdapter = new ChefDetailAdapter<>(mContext, chefDetailBeans, this);
        lv_detail.setAdapter(chefDetailAdapter);
    }

    public void fillInfo(DCCookBean dcCookBean) {
        // The URL is SERVER_URL followed by /ITWay/ and the health-card path, displayed with the
        // radius-1 options.
        imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcCookBean.getHeathCard(), head, options);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        chefDetailBeans.clear();
        // Row index i picks the value: 0 is the name, 1 the sex, 2 the age, and 3 the seniority
        // with 年 appended. 4 is the joined good-at types, and 5 the id card passed through
        // StringUtils.mixNum. Any label past index 5 gets a null value.
        String[] chef = getResources().getStringArray(R.array.chef_detail);
        for (int i = 0; i < chef.length; i++) {
            String item = chef[i];
            ChefDetailBean chefDetailBean = new ChefDetailBean();
            chefDetailBean.item = item;
            switch (i) {
                case 0:
                    chefDetailBean.value = dcCookBean.getCookName();
                    break;
                case 1:
                    chefDetailBean.value = dcCookBean.getSex() + "";
                    break;
                case 2:
                    chefDetailBean.value = dcCookBean.getAge() + "";
                    break;
                case 3:
                    chefDetailBean.value = dcCookBean.getSeniority() + "年";
                    break;
                case 4:
                    // Each type name is followed by 、 and the final separator is cut off, so types
                    // A and B give A、B、 and then A、B. An empty list leaves an empty string, and a
                    // single empty type name gives just 、, which the length check keeps.
                    String goodAt = "";
                    List<DCServiceType> list = dcCookBean.getGoodAt();
                    for (DCServiceType serviceType : list) {
                        goodAt += serviceType.getTypeName() + "、";
                    }
                    if (goodAt.length() > 1) {
                        goodAt = goodAt.substring(0, goodAt.length() - 1);
                    }
                    chefDetailBean.value = goodAt;
                    break;
                case 5:
                    chefDetailBean.value = StringUtils.mixNum(dcCookBean.getIdCard());
                    break;
            }
            chefDetailBeans.add(chefDetailBean);
        }
        // The health, honour and level cards are each added with their Chinese label only when
        // their path is non-empty. Entries are appended to cardImagesbean without clearing it
        // first.
        if (!TextUtils.isEmpty(dcCookBean.getHeathCard())) {
            ChefDetailBean chefDetailBean = new ChefDetailBean();
            chefDetailBean.item = "健康证";
            chefDetailBean.value = dcCookBean.getHeathCard();
            cardImagesbean.add(chefDetailBean);
        }
        if (!TextUtils.isEmpty(dcCookBean.getHonorCard())) {
            ChefDetailBean chefDetailBean = new ChefDetailBean();
            chefDetailBean.item = "荣誉证";
            chefDetailBean.value = dcCookBean.getHonorCard();
            cardImagesbean.add(chefDetailBean);
        }
        if (!TextUtils.isEmpty(dcCookBean.getLevelCard())) {
            ChefDetailBean chefDetailBean = new ChefDetailBean();
            chefDetailBean.item = "等级证";
            chefDetailBean.value = dcCookBean.getLevelCard();
            cardImagesbean.add(chefDetailBean);
        }

        // The rows reach the adapter through setList after the whole list has been rebuilt.
        chefDetailAdapter.setList(chefDetailBeans);
        chefDescribe.setText(dcCookBean.getCookDescribe());


    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }


    /**
     * Plain label and value pair, used both for detail rows and for certificate entries.
     */
    public class ChefDetailBean {
        public String item;
        public String value;
    }
}
