/*
 * Builds the home screen: an image carousel filled from the server plus tiles that open feature
 * screens. initWidget looks up the slider and tiles, and initLinsener makes this fragment their
 * click handler. fillData requests the carousel pictures, and the response creates one slide per
 * picture; tapping a slide opens WebViewActivity with that picture's name field as the URL.
 * onDestroy stops the slider's auto-cycle.
 */
package com.soltalix.yilutong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCPicUrl;
import com.soltalix.yilutong.bean.res.PicCarouselRes;
import com.soltalix.yilutong.businessinterface.UIDataListener;
import com.soltalix.yilutong.ui.CleanOrderActivity;
import com.soltalix.yilutong.ui.LocalSpecialtyActivity;
import com.soltalix.yilutong.ui.ServiceGuaranteeActivity;
import com.soltalix.yilutong.ui.TodaySpecialActivity;
import com.soltalix.yilutong.ui.VipActivity;
import com.soltalix.yilutong.ui.WebViewActivity;
import com.soltalix.yilutong.utils.http.RequestManage;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class MainHomeFragment extends BaseFragment implements View.OnClickListener {

    private SliderLayout mDemoSlider;
    private LinearLayout llClean;
    private LinearLayout llServiceGuarantee;
    private LinearLayout llJoinVip;
    private RelativeLayout rlTodaySpecial;
    private RelativeLayout rlLocalSpecial;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_main_home;

    }

    @Override
    public void initWidget() {
        setUpImageSwitch();

        rlTodaySpecial = getView(R.id.rl_today_special);
        rlLocalSpecial = getView(R.id.rl_local_special);
        llJoinVip = getView(R.id.ll_join_vip);
        llServiceGuarantee = getView(R.id.ll_service_guarantee);
        llClean = getView(R.id.ll_clean);
    }

    @Override
    protected void fillData() {
        RequestManage requestManage = new RequestManage(mContext);
        requestManage.picCarousel(PicCarouselRes.class, new UIDataListener<PicCarouselRes>() {
            @Override
            public void onDataChanged(PicCarouselRes data) {
                RelativeLayout topLayout = getView(R.id.topLayout);
                // The empty listener makes topLayout clickable, so taps on it stop there and do
                // nothing.
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Uses two parallel arrays of the same size as prmOut. Index i holds the image URL
                // (SERVER_URL + "/ITWay/" + picurlUrl) and the link taken from picurlName; for
                // example, three pictures give three slides.
                String[] images = new String[data.prmOut.size()];
                final String[] urls = new String[data.prmOut.size()];
                for (int i = 0; i < data.prmOut.size(); i++) {
                    DCPicUrl dcPriurl = data.prmOut.get(i);
                    images[i] = AppConstant.SERVER_URL + "/ITWay/" + dcPriurl.getPicurlUrl();
                    urls[i] = dcPriurl.getPicurlName();
                }

                for (int i = 0; i < images.length; i++) {
                    TextSliderView textSliderView = new TextSliderView(mContext);
                    // Each slide's listener captures its own final copy of the link. An empty link
                    // makes the tap do nothing.
                    final String url = urls[i];
                    // configure a slide; clicking it opens its link
                    textSliderView
                            .description("鸟厨")
                            .image(images[i])
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("url", url);
                                        intent.putExtra("urlBundle", bundle1);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            });

                    // add your extra information
                    textSliderView.bundle(new Bundle());
                    // Each slide gets its own Bundle carrying an "extra" string.
                    textSliderView.getBundle()
                            .putString("extra", "爱厨");

                    mDemoSlider.addSlider(textSliderView);
                }
                // Transformer, bottom-centre indicator, description animation and a 4000 ms slide
                // duration are applied after all slides have been added.
                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                mDemoSlider.setDuration(4000);
            }

            @Override
            public void onErrorHappened(String errorCode, String errorMessage) {
            }
        });

    }

    @Override
    protected void initLinsener() {
        rlTodaySpecial.setOnClickListener(this);
        rlLocalSpecial.setOnClickListener(this);
        llServiceGuarantee.setOnClickListener(this);
        llJoinVip.setOnClickListener(this);
        llClean.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Delegates to BaseFragment, which inflates the layout named by setFragmentViewId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Ends the slider's auto-cycle timer with the screen.
        if (mDemoSlider != null) {
            mDemoSlider.stopAutoCycle();
        }
        super.onDestroy();
    }

    private void setUpImageSwitch() {
        // Only looks up the slider here. It is filled and configured in fillData once the carousel
        // data arrives.
        mDemoSlider = (SliderLayout) getView(R.id.slider);

    }

    @Override
    public void onClick(View v) {
        // Each tile starts its own screen without extras.
        switch (v.getId()) {
            case R.id.rl_today_special:// 今日特价
                startActivity(new Intent(mContext, TodaySpecialActivity.class));
                break;

            case R.id.rl_local_special:// 本地特色
                startActivity(new Intent(mContext, LocalSpecialtyActivity.class));
                break;

            case R.id.ll_clean:// 保洁

                startActivity(new Intent(mContext, CleanOrderActivity.class));
                break;

            case R.id.ll_join_vip:// 加入VIP

                startActivity(new Intent(mContext, VipActivity.class));
                break;

            case R.id.ll_service_guarantee:// 服务保障

                startActivity(new Intent(mContext, ServiceGuaranteeActivity.class));
                break;

        }

    }
}
