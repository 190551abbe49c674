/*
 * Shows one local-specialty product, looked up by the service id in the launching intent, and lets
 * the user buy it, share it, or add it to and remove it from the saved list. getData makes two
 * requests: the detail request and a check of whether the product is already saved. When the
 * detail arrives, it fills the price and name fields, builds the picture slider, and attaches two
 * pages to the ViewPager: product details and reviews. The tab labels and a sliding cursor image
 * follow the selected page. The loaded bean is shared by the toolbar and buy handlers, and they do
 * nothing useful until it has arrived.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.gc.materialdesign.views.ButtonRectangle;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCPicUrl;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.bean.greenbean.DCGoods;
import com.soltalix.yilutong.bean.res.SpecialDetailRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.service.CollectionService;
import com.soltalix.yilutong.ui.fragment.SpecialCommentListFragment;
import com.soltalix.yilutong.ui.fragment.SpecialMessageFragment;
import com.soltalix.yilutong.utils.L;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;
import com.soltalix.yilutong.utils.http.RequestManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 土特产详情
 *
 * @category 土特产详情
 */
public class LocalSpecialDetailActivity extends BaseActivity {
    private SliderLayout mDemoSlider;
    private ViewPager viewpager;
    private TextView view1, view2, tvReturn;
    /**
     * Half the screen width in pixels, set in InitImage; it is the cursor's horizontal step
     * between the two tabs.
     */
    private int offset;//移动条
    private int bmpW;//移动条宽度
    private ImageView image;//移动条图片
    /**
     * Page the cursor currently sits under. onPageSelected animates from this page's position and
     * then updates it.
     */
    private int currIndex;//当前页卡编号
    /**
     * Product detail from the server; null until onDataChanged runs, so the click handlers check
     * it first.
     */
    private DCService bean;
    private int serviceId;
    private TextView tvProductName, tvPrice, tvOriginalPrice;
    private ButtonRectangle btnBuy;
    private ImageView share;
    private CheckBox collection;
    /**
     * Holds the pages handed to the ViewPager adapter, in tab order: details at 0, reviews at 1.
     */
    List<Fragment> viewContainter = new ArrayList<>();//Fragment的集合
    List<String> titleContainer = new ArrayList<String>();//标题的集合

    @Override
    protected int setContentViewId() {
        return R.layout.activity_special_detail;
    }

    @Override
    public void initWidget() {
        // Precondition: the launching intent must carry a bundle extra "item" holding an int
        // "serviceId".
        serviceId = getIntent().getBundleExtra("item").getInt("serviceId");
        viewpager = (ViewPager) findViewById(R.id.viewPage);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        // Strike-through marks the original price as crossed out next to the discount price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.getPaint().setAntiAlias(true);
        btnBuy = (ButtonRectangle) findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        initTextView();
        InitImage();
    }

    /**
     * 初始化头标
     */
    public void initTextView() {
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
    }

    /**
     * 初始化动画
     */
    public void InitImage() {
        image = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: on a 1080 px wide screen the offset is 540, so the cursor sits at 0 for page 0
        // and at 540 for page 1.
        offset = (screenW / 2);// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        // The cursor starts under the first tab. onPageSelected moves it by one offset per page, so
        // the offset and the page listener's "one" must stay equal.
        image.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 头标点击监听
     */
    public class txListener implements View.OnClickListener {
        /**
         * Page this tab label selects: 0 for details, 1 for reviews.
         */
        private int index = 0;

        public txListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // Switching the page also fires onPageSelected, which moves the cursor; changeColor is
            // called here as well so the labels update even if the page did not change.
            viewpager.setCurrentItem(index);

            changeColor(index);
        }
    }

    /**
     * Serves fragments straight from the supplied list, so the page count and order are whatever
     * the list holds when the adapter is queried.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();// 页卡数
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);// 获取页卡
        }


    }

    /**
     * Highlights the label for the given page in red and turns the other black; any index other
     * than 0 is treated as the reviews tab.
     */
    private void changeColor(int index) {
        if (index == 0) {
            view1.setTextColor(getResources().getColor(R.color.red));
            view2.setTextColor(getResources().getColor(R.color.black));
        } else {
            view2.setTextColor(getResources().getColor(R.color.red));
            view1.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void getData() {
        new RequestManage(this).findSpecialDetail(serviceId, SpecialDetailRes.class, new UIDataListener<SpecialDetailRes>() {
            @Override
            public void onDataChanged(SpecialDetailRes data) {
                L.i("qatest", "土特产详情，返回结果：  " + getJsonString(data));
                // A null response or a missing prmOut leaves the screen empty, and bean stays
                // null.
                if (data == null) return;
                if (data.prmOut != null) {
                    bean = data.prmOut;

                    String price = bean.getServiceDiscountPrice() + "";

                    // When the price text contains a dot, the part from the dot to the end is
                    // drawn at 24 px. Example: a price of 12.5 becomes "￥12.5", and the span
                    // covers index 3 to 5, which is ".5".
                    int index = price.indexOf(".");
                    if (index > 0) {
                        SpannableString spanString = new SpannableString("￥" + price);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(24);

                        int len = spanString.length();
                        // The dot is looked up again in the prefixed string because "￥" shifts
                        // every index by one.
                        int start = spanString.toString().indexOf(".");

                        spanString.setSpan(span, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvPrice.setText(spanString);
                    } else {
                        tvPrice.setText("￥" + price);
                    }

                    tvOriginalPrice.setText(bean.getServicePrice() + "元");
                    tvProductName.setText(bean.getServiceName());
                    // Copies the URL list so that a null list becomes an empty slider instead of a
                    // failure.
                    List<DCPicUrl> imageList = new ArrayList<>();
                    if (bean.getUrlList() != null) {
                        imageList.addAll(bean.getUrlList());
                    }
                    // Runs after bean is assigned because each slide reads the service name from
                    // bean.
                    setUpImageSwitch(imageList);
                    // The details page receives the whole bean as a Parcelable. The reviews page
                    // receives only the service id and the comment type.
                    SpecialMessageFragment specialMessageFragment = SpecialMessageFragment.newInstance("1", null);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("specialMessage", bean);
                    specialMessageFragment.setArguments(bundle);

                    SpecialCommentListFragment specialCommentListFragment = SpecialCommentListFragment.newInstance("3", null);
                    Bundle b = new Bundle();
                    b.putInt("id", serviceId);
                    b.putInt("type", SpecialCommentListActivity.SpecialComments);
                    specialCommentListFragment.setArguments(b);

                    viewContainter.add(specialMessageFragment);
                    viewContainter.add(specialCommentListFragment);
                    titleContainer.add("商品详情");
                    titleContainer.add("评价");

                    // The adapter is attached only once the detail has arrived, so the pager has
                    // no pages before then.
                    viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), viewContainter));
                    viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        // Captures offset at the time the listener is created, which is after
                        // InitImage has already set it.
                        private int one = offset;// 页卡1 -> 页卡2 偏移量

                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Slides the cursor from the old page's x position to the new one.
                            // Example: going from page 0 to page 1 with a step of 540 animates x
                            // from 0 to 540 over 200 ms.
                            Animation animation = new TranslateAnimation(currIndex
                                    * one, one * position, 0, 0);
                            currIndex = position;
                            animation.setFillAfter(true);// True:图片停在动画结束位置
                            animation.setDuration(200);
                            image.startAnimation(animation);
                            changeColor(currIndex);
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
                }
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("qatest", "土特产详情，错误码：  " + errorCode + ",  " + errorMessage);
            }
        });
        // Asks whether this product is already saved for the current account and sets the checkbox
        // to match. The callback writes to collection, which initToolbarBase binds.
        new CollectionService(this, new CollectionService.ICollectionCallback() {
            @Override
            public void isOperateSuccess(boolean isCollection) {
                collection.setChecked(isCollection);
            }
        }).getIsCollection(new DCCollection(0,
                LoginUtil.getAccountInfo(), CollectionService.COLLECTIONSERVICE, serviceId, ""));
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "土特产";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    /**
     * Adds one slide per picture, using the server address plus "/ITWay/" plus the stored path. It
     * then sets the transition, the indicator, the description animation and a 4000 ms switch
     * interval.
     */
    private void setUpImageSwitch(List<DCPicUrl> imgList) {
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        for (final DCPicUrl picUrl : imgList) {
            final TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(bean.getServiceName())
                    .image(AppConstant.SERVER_URL + "/ITWay/" + picUrl.getPicurlUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Opens the full-screen viewer with a one-item list holding just this
                            // picture. It also passes the slide's on-screen position and size,
                            // probably so the viewer can animate from that spot.
                            Intent intent = new Intent(LocalSpecialDetailActivity.this, SpaceImageDetailActivity.class);
                            ArrayList<DCPicUrl> datas = new ArrayList<>();
                            DCPicUrl dcPicUrl = new DCPicUrl();
                            dcPicUrl.setPicurlUrl(AppConstant.SERVER_URL + "/ITWay/" + picUrl.getPicurlUrl());
                            datas.add(dcPicUrl);
                            intent.putExtra("images",datas);
                            intent.putExtra("position",0);
                            int [] location = new int [2];
                            textSliderView.getView().getLocationOnScreen(location);
                            intent.putExtra("locationX",location[0]);
                            intent.putExtra("locationY",location[1]);
                            intent.putExtra("width",textSliderView.getView().getWidth());
                            intent.putExtra("height",textSliderView.getView().getHeight());
                            startActivity(intent);
                            // Turns off the default activity transition, which leaves the opening
                            // to the passed position and size.
                            LocalSpecialDetailActivity.this.overridePendingTransition(0,0);
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", bean.getServiceName());

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);
    }

    @Override
    public void initToolbarBase() {
        String title = setTitle();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        share = (ImageView) findViewById(R.id.img_one);
        // The second toolbar icon is a CheckBox, so its checked state shows whether the product is
        // saved.
        collection = (CheckBox) findViewById(R.id.img_two);
        share.setImageResource(R.drawable.title_share_r_selector);
        tvReturn.setOnClickListener(this);
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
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
            case R.id.btn_buy:
                // Continues only when LoginUtil.go2Login returns false.
                if (!LoginUtil.go2Login(this)) {
                    // 详情尚未加载完成
                    if (bean == null) {
                        break;
                    }
                    if (bean.getServiceStock() == 0) {
                        ToastUtil.showShort("抱歉,商品已售罄");
                    } else {
                        // Uses the first non-empty picture URL as the product picture, so that the
                        // order and the share action have an image path.
                        if (bean.getUrlList() != null && !bean.getUrlList().isEmpty() && bean.getUrlList().get(0) != null && !TextUtils.isEmpty(bean.getUrlList().get(0).getPicurlUrl())) {
                            bean.setPicurl(bean.getUrlList().get(0).getPicurlUrl());
                        }

                        int TYPE = 2;

                        // Describes a single unit of this product, with type 2, for the order
                        // screen. The order screen is opened with orderType 3 and the goods stored
                        // in a bundle under "data".
                        DCGoods cargoods = new DCGoods();

                        if (bean != null) {
                            cargoods.setServiceId((long) bean.getServiceId());
                            cargoods.setServiceTypeId((long) bean.getServiceType().getServiceTypeId());
                            cargoods.setType(TYPE);
                            cargoods.setServiceName(bean.getServiceName());
                            cargoods.setPicUrl(bean.getPicurl());
                            cargoods.setPrice(bean.getServiceDiscountPrice());
                            cargoods.setCount(1);
                        }
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderType", 3);

                        bundle.putParcelable("goods", cargoods);


                        intent.putExtra("data", bundle);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.img_one:
                if (bean != null) {
                    // Shares the product name and its picture URL. The picture path comes from
                    // getPicurl, which the buy handler may have filled from the first slider
                    // picture.
                    ShareUtils.share(this, "鸟厨上的" + bean.getServiceName() + "很不错哦，你也来试试吧！", AppConstant.SERVER_URL + "/ITWay/" +
                            bean.getPicurl());
                }
                break;
            case R.id.img_two:
                if (!LoginUtil.go2Login(this)) {
                    // By the time onClick runs, the CheckBox has already toggled, so checked means
                    // the user wants to save the product.
                    if (collection.isChecked()) {
                        new CollectionService(this, new CollectionService.ICollectionCallback() {
                            @Override
                            public void isOperateSuccess(boolean opreateSuccess) {
                                if (opreateSuccess) {
                                    ToastUtil.showShort(LocalSpecialDetailActivity.this, "收藏成功");
                                } else {
                                    ToastUtil.showShort(LocalSpecialDetailActivity.this, "收藏失败，请尝试重新收藏");
                                    // On failure the box is flipped back, so it again matches the
                                    // saved state on the server.
                                    collection.setChecked(!collection.isChecked());
                                }
                            }
                        }).addCollection(bean, CollectionService.COLLECTIONSERVICE);

                    } else {
                        // Unchecked means the user wants to remove the product. This request is
                        // keyed by account, type and serviceId rather than by bean, so it does not
                        // need the detail to have loaded.
                        new CollectionService(this, new CollectionService.ICollectionCallback() {
                            @Override
                            public void isOperateSuccess(boolean opreateSuccess) {
                                if (!opreateSuccess) {
                                    collection.setChecked(!collection.isChecked());
                                }
                            }
                        }).cancelCollectioned(new DCCollection(0,
                                LoginUtil.getAccountInfo(), CollectionService.COLLECTIONSERVICE, serviceId, ""));
                    }
                }
                break;
        }
    }
}
