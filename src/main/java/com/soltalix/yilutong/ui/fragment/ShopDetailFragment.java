/*
 * Shows a chef's detail screen. fillData requests the chef record for mParam1 and attaches an
 * adapter over shopDetailBeans, and the success callback hands the record to fillInfo. fillInfo
 * loads the avatar, rebuilds the rows from the shop_detail string array with values taken from the
 * record, passes the rows to the adapter and sets the description text. shopDetailBeans is shared
 * by the adapter and fillInfo, which clears and refills it on each response.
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
import com.soltalix.yilutong.bean.res.ChefDetailRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.ui.adapter.ShopDetailAdapter;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;
import com.soltalix.yilutong.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 厨师详情
 */
public class ShopDetailFragment extends BaseFragment implements IAdapterCallBack {

    private MyListView lv_detail;
    private ShopDetailAdapter chefDetailAdapter;
    private TextView chefDescribe;
    private ImageView head;

    private List<ShopDetailBean> shopDetailBeans = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private DisplayImageOptions options1;

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_shop_detail;
    }

    /**
     * Stores chefId under the key "param1" and param2 under "param2" in the arguments bundle.
     */
    public static ShopDetailFragment newInstance(String chefId, String param2) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle args = new Bundle();
        args.putString("param1", chefId);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initWidget() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_cook_dish) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(1)) // 设置成圆角图片
                .build();
        options1 = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_cook_dish) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_cook_dish) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
                .build();
        lv_detail = (MyListView) getView(R.id.lv_detail);
        chefDescribe = (TextView) getView(R.id.chefDescribe);
        head = (ImageView) getView(R.id.head);//头像

    }

    @Override
    protected void fillData() {
        String chefId = mParam1;
        // On success the prmOut record goes to fillInfo. On error only a log line and a short
        // network toast appear, and the rows stay as they were.
        new RequestManage(mContext).getChefDetail(chefId, ChefDetailRes.class, new UIDataListener<ChefDetailRes>() {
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

        // fillInfo calls setList on this adapter, so the adapter has to be assigned before the
        // response callback runs; it starts over the still empty shopDetailBeans list.
        chefDetailAdapter = new ShopDetailAdapter(mContext, shopDetailBeans, this);
        lv_detail.setAdapter(chefDetailAdapter);
    }

    public void fillInfo(DCCookBean dcCookBean) {
        // The image URL is the server URL, then "/ITWay/", then the record's image path. An empty
        // or failing URL shows the pic_cook_dish placeholder set in options.
        imageLoader.displayImage(AppConstant.SERVER_URL + "/ITWay/" + dcCookBean.getCookImgUrl(), head, options);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Clearing first keeps a repeated response from appending a second set of rows.
        shopDetailBeans.clear();
        ShopDetailBean chefDetailBean;

        // The row labels come from the array resource, and the index picks the value: 0 is the
        // name, 1 the address detail and 2 the phone number. Any further index gets no value.
        String[] shop = getResources().getStringArray(R.array.shop_detail);
        // There is one icon per row. With three entries the label array can hold at most three
        // items, since shopIcon[i] would run past the end for a fourth.
        int[] shopIcon = {R.mipmap.icon_shop1, R.mipmap.icon_shop2, R.mipmap.icon_callout};
        String item;
        for (int i = 0; i < shop.length; i++) {
            item = shop[i];
            chefDetailBean = new ShopDetailBean();
            chefDetailBean.item = item;
            switch (i) {
                case 0:
                    chefDetailBean.value = dcCookBean.getCookName();
                    break;
                case 1:
                    // Concatenating with "" gives a String even when the address detail is null,
                    // which then shows as the text "null".
                    chefDetailBean.value = "" + dcCookBean.getAccount().getAddress().getAddressDetail();
                    break;
                case 2:
                    //  电话
                    chefDetailBean.value = dcCookBean.getTel();
                    // A missing or empty number gets the fixed fallback number.
                    if (TextUtils.isEmpty(chefDetailBean.value)){
                        chefDetailBean.value = "4000000000";
                    }
                    // Only the phone row gets a handle icon; the other rows keep the int default
                    // 0.
                    chefDetailBean.handleIcon = R.mipmap.icon_shop3;
                    break;
                default:

                    break;
            }
            chefDetailBean.icon = shopIcon[i];

            shopDetailBeans.add(chefDetailBean);
        }
        chefDetailAdapter.setList(shopDetailBeans);

        chefDescribe.setText(dcCookBean.getCookDescribe());
    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    /**
     * Holds one row of the detail list: item is the label from shop_detail, value the text from
     * the record, icon the leading icon, and handleIcon the extra icon, which is 0 when the row
     * has none.
     */
    public class ShopDetailBean {
        public String item;
        public String value;
        public int handleIcon;

        public int icon;
    }


}
