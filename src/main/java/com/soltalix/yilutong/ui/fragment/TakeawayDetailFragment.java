/*
 * Shows the detail page of one meal service. onCreate takes the service object from the fragment
 * bundle, initWidget binds the views, and getData, run from fillData, writes the name, the
 * discounted and struck-through original prices, the unit and the description into those views.
 * getData also turns the service picture into the only slide of a carousel built by
 * setUpImageSwitch. It hides the comment block, the comment list and the open-all-comments button.
 * getData reads both the bean and the bound views, so onCreate and initWidget must both have
 * completed before it runs.
 */
package com.soltalix.yilutong.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCookService;
import com.soltalix.yilutong.bean.DCPicUrl;
import com.soltalix.yilutong.ui.SpecialCommentListActivity;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.widget.AreaSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class TakeawayDetailFragment extends BaseFragment implements View.OnClickListener, IAdapterCallBack,
        AreaSelectDialog.IBentoLinsenner {

    private TextView tvProductName;
    private TextView tvPrice;
    private TextView tvOriginalPrice;
    private TextView tvCommentNum;
    private TextView tvCommentTime;
    private TextView tv_unit;
    private RatingBar ratingBar;
    private TextView tvCommentContent;
    private Button btnBuy;
    private Button btnOpenAllComment;
    private LinearLayout llComment;
    private RelativeLayout rlComment;
    private TextView tvSpecialDescribe;
    private TextView tv_name;

    private SliderLayout mDemoSlider;
    private TextView tvType;

    /**
     * Service shown on this page; set in onCreate and read by getData and onClick. getData
     * dereferences it without a check, so it must be non-null by the time fillData runs.
     */
    private DCCookService bean;




    public TakeawayDetailFragment() {
        // Required empty public constructor
    }


    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the service passed under key "item"; every text and picture shown later is derived
        // from this one object.
        bean = (DCCookService) getBundleValue(bundle,TYPE_BEAN,"item");

    }

    /**
     * 当前显示的布局界面
     */
    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_takeaway_detail;
    }

    /**
     * 初始化组件
     */
    @Override
    public void initWidget() {

        tvProductName = (TextView) getView(R.id.tv_product_name);
        tvPrice = (TextView) getView(R.id.tv_price);
        tvOriginalPrice = (TextView) getView(R.id.tv_original_price);
        // setFlags replaces all paint flags with the strike-through flag, which also clears
        // anti-aliasing, so the next line turns anti-aliasing back on.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.getPaint().setAntiAlias(true);

        tvCommentNum = (TextView) getView(R.id.tv_comment_num);
        tvCommentTime = (TextView) getView(R.id.tv_comment_time);
        tv_unit = (TextView) getView(R.id.tv_unit);
        ratingBar = (RatingBar) getView(R.id.ratingbar);
        tvCommentContent = (TextView) getView(R.id.tv_comment_content);

        btnOpenAllComment = (Button) getView(R.id.btn_open_all_comment);
        btnBuy = (Button) getView(R.id.btn_buy);
        llComment = (LinearLayout) getView(R.id.ll_comment);
        rlComment = (RelativeLayout) getView(R.id.rl_comment);

        tvSpecialDescribe = (TextView) getView(R.id.tv_special_describe);
        tv_name = (TextView) getView(R.id.tv_name);
        tvType = (TextView) getView(R.id.tv_type);
        // Fixed category label; it does not depend on the loaded service.
        tvType.setText("【航空餐】");

    }

    /**
     * 填充数据
     */
    @Override
    protected void fillData() {
        getData();
    }

    /**
     * 设置监听
     */
    @Override
    protected void initLinsener() {
        btnOpenAllComment.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stores the two strings as arguments under ARG_PARAM1 and ARG_PARAM2.
     */
    public static TakeawayDetailFragment newInstance(String buyJson, String param2) {
        TakeawayDetailFragment fragment = new TakeawayDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, buyJson);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the slider view and adds one text slide per picture entry, then sets the shared
     * transition, indicator and timing once for the whole carousel; an empty list adds no slides
     * but still configures the slider.
     */
    private void setUpImageSwitch(List<DCPicUrl> imgList) {
        mDemoSlider = (SliderLayout) getView(R.id.slider);
            for (DCPicUrl picUrl : imgList) {
                TextSliderView textSliderView = new TextSliderView(mContext);
                // Each picture path is relative, so the full image address is built as server base
                // + "/ITWay/" + path, scaled to fit, with a click listener that does nothing.
                textSliderView
                        .description("航空餐")
                        .image(AppConstant.SERVER_URL + "/ITWay/" + picUrl.getPicurlUrl())
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                            }
                        });

                //add your extra information
                textSliderView.bundle(new Bundle());
                // The slide carries its own Bundle with a fixed "extra" label, which must be
                // created by bundle() before getBundle() can be written to.
                textSliderView.getBundle()
                        .putString("extra", "航空餐");

                mDemoSlider.addSlider(textSliderView);
            }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Slides advance every 4000 milliseconds.
        mDemoSlider.setDuration(4000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_all_comment:
                // Opens the full comment list only when a service is loaded, passing its service
                // id as "id" inside a Bundle stored under the "data" extra.
                if (bean != null){
                    Intent intent = new Intent(mContext,SpecialCommentListActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("id",bean.getServiceId());
                    intent.putExtra("data",b);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    private void getData() {
        // The discounted price is turned into text, and only when that text has a dot after its
        // first character is the decimal part rendered at a different size. For example, 12.5
        // gives "12.5", the dot is at index 2, and the label becomes "￥12.5".
        String t = bean.getServiceDiscountPrice() + "";
        int index = t.indexOf(".");
        if (index > 0) {
            SpannableString ss1 = new SpannableString("￥" + t);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(24);
            int len = ss1.length();
            // The dot is searched again in the prefixed text because "￥" shifts every index by
            // one. In "￥12.5" s is 3 and len is 5, so the 24 px span covers ".5".
            int s = ss1.toString().indexOf(".");
            ss1.setSpan(ass, s, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss1);
        } else {
            tvPrice.setText("￥" + t);
        }

        // The original price is shown with a "元" suffix and no decimal styling, struck through by
        // the paint set up in initWidget.
        tvOriginalPrice.setText(bean.getServicePrice() + "元");

        tvProductName.setText(bean.getServiceName());
        tv_unit.setText("份");

        tvSpecialDescribe.setText(bean.getServiceDescribe());
        tv_name.setText(bean.getServiceName());


        // The comment sections and their button are hidden, so the open-all-comments click path in
        // onClick cannot be reached from this page as set up here.
        rlComment.setVisibility(View.GONE);
        llComment.setVisibility(View.GONE);
        btnOpenAllComment.setVisibility(View.GONE);

        //轮播图
        List<DCPicUrl> imageList = new ArrayList<>();
        // The service carries a single picture path, so it is wrapped in a one-element list to
        // reuse the list-based carousel setup.
        DCPicUrl dcPicUrl = new DCPicUrl();
        dcPicUrl.setPicurlUrl(bean.getPicUrl());
        imageList.add(dcPicUrl);
        setUpImageSwitch(imageList);
    }

    @Override
    public void chooseCallBack(int index, Object object) {

    }

}
