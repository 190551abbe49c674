/*
 * Shows the detail of one today-special item, identified by a serviceId that is read from the
 * launching intent's item bundle. getData makes two requests. One loads the item, then fills the
 * price and name views, the image slider and a two-page ViewPager with a detail fragment and a
 * comment fragment. The other reads whether the item is already collected and sets the toolbar
 * CheckBox to match. The loaded DCService is kept in bean, which the buy, share and collect
 * handlers in onClick use later. A cursor image is slid by half the screen width and the tab text
 * colours change to follow the selected page.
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
import android.text.SpannableString;
import android.text.Spanned;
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

public class TodaySpecialDetailActivity extends BaseActivity {
    private TextView view1, view2, view3, view4;
    private ViewPager viewpager;
    /**
     * Horizontal distance, in pixels, between the cursor's two positions; set to half the screen
     * width in InitImage.
     */
    private int offset;
    private ImageView image;
    /**
     * currIndex is the page the cursor currently sits under; it is the start point of the next
     * cursor animation.
     */
    private int currIndex, bmpW;
    private TextView tvProductName, tvPrice, tvOriginalPrice,tv_type;
    private CheckBox collection;
    private ImageView share;
    private ButtonRectangle btnBuy;
    private TextView tvReturn;
    private SliderLayout mDemoSlider;
    /**
     * Null until the detail request returns; the buy, share and collect paths all depend on it.
     */
    private DCService bean;
    private int serviceId;

    /**
     * Both lists are filled inside the detail callback; the pager adapter keeps a reference to
     * viewContainter, not a copy.
     */
    List<Fragment> viewContainter = new ArrayList<>();
    List<String> titleContainer = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_special_detail;
    }

    @Override
    public void initWidget() {
        // The launching intent must carry a Bundle extra named item with an int serviceId; if the
        // bundle is absent, getBundleExtra returns null and this line throws. getData uses
        // serviceId for both of its requests.
        serviceId = getIntent().getBundleExtra("item").getInt("serviceId");
        viewpager = (ViewPager) findViewById(R.id.viewPage);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
         tv_type = (TextView) findViewById(R.id.tv_type);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        // Setting the strike-through flag on the paint draws the original price crossed out next
        // to the discount price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
        btnBuy = (ButtonRectangle) findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);

        initTextView();
        InitImage();
    }

    /**
     * The two tab labels map to pager pages 0 and 1 through the index each txListener holds.
     */
    public void initTextView() {
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view1.setOnClickListener(new txListener(0));
        view2.setOnClickListener(new txListener(1));
    }

    public void InitImage() {
        image = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // With two tabs, the cursor's step per page is half the width; for example, on a
        // 1080-pixel screen offset is 540, so page 1 puts the cursor at x = 540.
        offset = screenW / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Index 0 turns the first tab red and the second black; any other value does the reverse, so
     * this works only for two pages.
     */
    private void changeColor(int i) {
        if (i == 0) {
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
                L.i("devtest", "土特产详情，返回结果：  " + getJsonString(data));
                // A null response or missing prmOut leaves the screen unfilled and bean null, so
                // the buy, share and collect handlers return or do nothing.
                if (data == null || data.prmOut == null)
                    return;
                bean = data.prmOut;
                String price = bean.getServiceDiscountPrice() + "";
                int index = price.indexOf(".");
                // The span applies only when the price text contains a dot after its first
                // character; otherwise the whole price is shown plainly with the currency sign.
                if (index > 0) {
                    SpannableString spanString = new SpannableString("￥" + price);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(24);
                    int last = spanString.length();
                    String tempString = spanString.toString();
                    // The index is looked up again in the prefixed string because "￥" shifts it
                    // one place to the right of index.
                    int start = tempString.indexOf(".");
                    // The span runs from the dot to the end of the text. For example, price 12.5
                    // gives "￥12.5", start 3 and last 5, so ".5" is drawn at 24 px.
                    spanString.setSpan(span, start, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spanString);
                } else
                    tvPrice.setText("￥" + price);
                tvOriginalPrice.setText(bean.getServicePrice() + "元");
                tvProductName.setText(bean.getServiceName());
                tv_type.setText("【今日限购】");
                List<DCPicUrl> imageList = new ArrayList<>();
                // A null URL list is replaced by an empty one, so setUpImageSwitch adds no slides
                // instead of failing.
                if (bean.getUrlList() != null) {
                    imageList.addAll(bean.getUrlList());
                }
                setUpImageSwitch(imageList);

                // The detail fragment receives the whole DCService as a Parcelable under
                // specialMessage.
                SpecialMessageFragment specialMessageFragment = SpecialMessageFragment.newInstance("1", null);
                Bundle messageBundle = new Bundle();
                messageBundle.putParcelable("specialMessage", bean);
                specialMessageFragment.setArguments(messageBundle);

                // The comment fragment needs only the service id and the SpecialComments type
                // constant, not the loaded bean.
                SpecialCommentListFragment specialCommentListFragment = SpecialCommentListFragment.newInstance("3", null);
                Bundle b = new Bundle();
                b.putInt("id", serviceId);
                b.putInt("type", SpecialCommentListActivity.SpecialComments);
                specialCommentListFragment.setArguments(b);

                // Pager order is fixed here: index 0 is the detail page and index 1 is the comment
                // page, matching the tab indices in initTextView and changeColor.
                viewContainter.add(specialMessageFragment);
                viewContainter.add(specialCommentListFragment);

                titleContainer.add("商品详情");
                titleContainer.add("评价");

                // The adapter is created only after a successful load, so before that the pager
                // has no pages.
                viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), viewContainter));

                // 页面监听事件
                viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // The offset is captured when the listener is created, which is after
                    // InitImage has set it.
                    private int one = offset;// 页卡1 -> 页卡2 偏移量

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The animation starts at the old page's x position and ends at the new
                        // one; for example, with offset 540, moving from page 0 to page 1 animates
                        // from 0 to 540. currIndex must be read here before it is updated on the
                        // next line.
                        Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
                        currIndex = position;
                        // Without fillAfter the cursor would jump back to x = 0 once the animation
                        // ends, because a TranslateAnimation does not move the view itself.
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

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
                L.i("devtest", "土特产详情，错误码：  " + errorCode + ",  " + errorMessage);
            }
        });

        // This runs alongside the detail request and does not wait for it; its callback writes to
        // collection, which initToolbarBase assigns.
        new CollectionService(this, new CollectionService.ICollectionCallback() {
            @Override
            public void isOperateSuccess(boolean isCollection) {
                collection.setChecked(isCollection);
            }
        }).getIsCollection(new DCCollection(0, LoginUtil.getAccountInfo(), CollectionService.COLLECTIONSERVICE, serviceId, ""));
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
        return "今日特价";
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    /**
     * viewpager适配器
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Same list object as viewContainter, so count and items always reflect that list.
         */
        List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }


    /**
     * Tab click handler bound to a fixed page index.
     */
    public class txListener implements View.OnClickListener {

        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Selecting a new page also fires onPageSelected, which moves the cursor; changeColor
            // is called here too so the colour updates even when the page does not change.
            viewpager.setCurrentItem(index);
            changeColor(index);
        }
    }

    /**
     * Adds one text slide per picture, captioned with the service name, then configures the
     * slider's transitions, indicator and 4000 ms duration.
     */
    private void setUpImageSwitch(List<DCPicUrl> imgList) {
        // Slide image URLs are formed as AppConstant.SERVER_URL + "/ITWay/" + the picture's
        // relative path.
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        for (final DCPicUrl picUrl : imgList) {
            final TextSliderView textSliderView = new TextSliderView(this);
            // initialize a SliderLayout
            textSliderView
                    .description(bean.getServiceName())
                    .image(AppConstant.SERVER_URL + "/ITWay/" + picUrl.getPicurlUrl())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The viewer gets a one-item list holding only the tapped image, so
                            // position is always 0.
                            Intent intent = new Intent(TodaySpecialDetailActivity.this,
                                    SpaceImageDetailActivity.class);
                            ArrayList<DCPicUrl> datas = new ArrayList<DCPicUrl>();
                            DCPicUrl dcPicUrl = new DCPicUrl();
                            dcPicUrl.setPicurlUrl(AppConstant.SERVER_URL + "/ITWay/" + picUrl.getPicurlUrl());
                            datas.add(dcPicUrl);
                            intent.putExtra("images", datas);
                            intent.putExtra("position", 0);
                            // The slide's screen position and size are passed on to the image
                            // viewer along with the image.
                            int[] location = new int[2];
                            textSliderView.getView().getLocationOnScreen(location);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);

                            intent.putExtra("width", textSliderView.getView().getWidth());
                            intent.putExtra("height", textSliderView.getView().getHeight());
                            startActivity(intent);
                            // Passing 0 for both animations turns off the default activity
                            // transition.
                            overridePendingTransition(0, 0);
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", bean.getServiceName());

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
        // In this layout img_two is a CheckBox used as the collect toggle, while img_one is the
        // share button.
        share = (ImageView) findViewById(R.id.img_one);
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
                // When go2Login returns true, the purchase click is dropped.
                if(LoginUtil.go2Login(this))
                    return;
                // 详情尚未加载完成
                if (bean == null)
                    return;
                // A stock count of exactly 0 blocks the order with a sold-out toast.
                if (bean.getServiceStock()==0)
                {
                    ToastUtil.showShort("抱歉,商品已售罄");
                    return;
                }
                // When the first URL entry has a non-empty path, it is copied into picurl so the
                // order goods and any later share use that first image.
                if (bean.getUrlList() != null && !bean.getUrlList().isEmpty() && bean.getUrlList().get(0) != null && !TextUtils.isEmpty(bean.getUrlList().get(0).getPicurlUrl()))
                    bean.setPicurl(bean.getUrlList().get(0).getPicurlUrl());
                // The goods are always a single item (count 1) at the discount price, with type 2.
                int type = 2;
                DCGoods goods = new DCGoods();
                if (bean != null) {
                    goods.setServiceId((long) bean.getServiceId());
                    goods.setServiceTypeId((long) bean.getServiceType().getServiceTypeId());
                    goods.setType(type);
                    goods.setServiceName(bean.getServiceName());
                    goods.setPicUrl(bean.getPicurl());
                    goods.setPrice(bean.getServiceDiscountPrice());
                    goods.setCount(1);
                }

                Intent intent = new Intent(this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                int orderType = 5;
                // OrderDetailActivity reads orderType 5 and the Parcelable goods from a Bundle
                // passed as extra data.
                bundle.putInt("orderType", orderType);
                bundle.putParcelable("goods", goods);
                intent.putExtra("data", bundle);
                startActivity(intent);

                break;
            case R.id.img_one:
                // Sharing needs the loaded bean; before that, the click does nothing.
                if (bean != null)
                    ShareUtils.share(this, "鸟厨上的" + bean.getServiceName() + "很不错哦，你也来试试吧！", AppConstant.SERVER_URL + "/ITWay/" + bean.getPicurl());
                break;
            case R.id.img_two:
                if(LoginUtil.go2Login(this))
                    return;
                // CompoundButton flips its checked state before the click listener runs, so an
                // unchecked box here means the user has just un-collected.
                if (!collection.isChecked())// 取消收藏
                {
                    new CollectionService(this, new CollectionService.ICollectionCallback() {
                        @Override
                        public void isOperateSuccess(boolean opreateresult) {
                            if (!opreateresult) {
                                // A failed cancel flips the box back so it keeps showing the
                                // actual collected state.
                                collection.setChecked(!collection.isChecked());
                            }
                        }
                    }).cancelCollectioned(new DCCollection(0,LoginUtil.getAccountInfo(),CollectionService.COLLECTIONSERVICE,serviceId,""));
                } else // 收藏
                {
                    new CollectionService(this, new CollectionService.ICollectionCallback() {
                        @Override
                        public void isOperateSuccess(boolean opreateresult) {
                            // Success is confirmed with a toast; on failure the toast asks the
                            // user to retry and the box is reset to unchecked.
                            if (opreateresult)
                                ToastUtil.showShort(TodaySpecialDetailActivity.this, "收藏成功");
                            else {
                                ToastUtil.showShort(TodaySpecialDetailActivity.this, "收藏失败，请尝试重新收藏");
                                collection.setChecked(!collection.isChecked());
                            }
                        }
                    }).addCollection(bean,CollectionService.COLLECTIONSERVICE);
                }
        }
    }

}
