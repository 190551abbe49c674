/*
 * Shows one chef's page as three swipeable tabs (menu, chef detail, comments) built from the
 * DCCookBean passed in the intent's "tag" bundle, with toolbar actions that change per tab.
 * initWidget must run before getData and onClick, since both read dcCookBean, and initToolbarBase
 * must have found the toolbar views before the page listener or getData touch them. getData asks
 * CollectionService whether the chef is already collected and sets the checkbox; tapping the
 * checkbox then adds or cancels the collection, undoing the toggle on failure or when login is
 * needed.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltalix.yilutong.app.AppConstant;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.bean.DCCollection;
import com.soltalix.yilutong.bean.DCCookBean;
import com.soltalix.yilutong.bean.DCService;
import com.soltalix.yilutong.service.CollectionService;
import com.soltalix.yilutong.ui.fragment.ChefDetailFragment;
import com.soltalix.yilutong.ui.fragment.DishFragment;
import com.soltalix.yilutong.ui.fragment.SpecialCommentListFragment;
import com.soltalix.yilutong.utils.LoginUtil;
import com.soltalix.yilutong.utils.ShareUtils;
import com.soltalix.yilutong.utils.ToastUtil;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;
import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

public class DishActivity extends BaseActivity {
    private String sellerJson = "";
    private ScrollerViewPager viewpager;
    private TextView tvReturn;
    private TextView function_text;
    private ImageView share;
    private CheckBox  collection;
    private DishFragment dishFragment = null;
    private TextView tvDescribe;
    private DCCookBean dcCookBean;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_dish;
    }

    @Override
    public void initWidget() {
        viewpager = (ScrollerViewPager) findViewById(R.id.viewPage);
        springIndicator = (SpringIndicator) findViewById(R.id.indicator);
        // The intent must carry a "tag" bundle holding a DCCookBean under "item"; a missing bundle
        // or item fails with a NullPointerException at the first dereference below.
        Bundle bundle = getIntent().getBundleExtra("tag");
        dcCookBean = bundle.getParcelable("item");
        PagerModelManager manager = new PagerModelManager();
        DishFragment dishFragment = DishFragment.newInstance(sellerJson, null);
        // The menu tab receives the whole intent bundle, including the "item" bean.
        dishFragment.setArguments(bundle);
        // The comments tab gets its own bundle with only the chef id and the chef comment type.
        Bundle commentBundle = new Bundle();
        commentBundle.putInt("id",dcCookBean.getCookId());
        commentBundle.putInt("type",SpecialCommentListActivity.ChefComments);
        SpecialCommentListFragment specialCommentListFragment = SpecialCommentListFragment.newInstance(null,null);
        specialCommentListFragment.setArguments(commentBundle);
        // Chef detail only needs the id, passed as a string; for example cook id 42 becomes "42".
        ChefDetailFragment chefDetailFragment = ChefDetailFragment.newInstance(dcCookBean.getCookId()+"",null);
        // Insertion order fixes the tab positions: 0 menu, 1 chef detail, 2 comments, which
        // onPageSelected depends on.
        manager.addFragment(dishFragment, "菜单");
        manager.addFragment(chefDetailFragment, "厨师详情");
        manager.addFragment(specialCommentListFragment, "评价");
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), manager);
        viewpager.setAdapter(adapter);
        viewpager.fixScrollSpeed();
        // Only onPageSelected acts; scroll offsets and state changes are ignored.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu tab shows the price-note link, while the chef detail and comments tabs
                // show share and collect instead; these views were assigned in initToolbarBase.
                if (position==0) {
                    share.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    function_text.setVisibility(View.VISIBLE);
                    function_text.setText("价格说明");
                }else {
                    share.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.VISIBLE);
                    function_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        springIndicator.setViewPager(viewpager);


    }

    @Override
    public void getData() {
        // The callback's boolean tells whether the chef is already collected; setChecked does not
        // fire onClick, so syncing the box here sends no add or cancel request.
        new CollectionService(this, new CollectionService.ICollectionCallback() {
            @Override
            public void isOperateSuccess(boolean isCollection) {

                collection.setChecked(isCollection);
            }
        }).getIsCollection(new DCCollection(0, LoginUtil.getAccountInfo(), CollectionService.COLLECTIONCHEF, dcCookBean.getCookId(), ""));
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
        return "点菜";
    }

    SpringIndicator springIndicator;

    @Override
    protected void onResume() {
        super.onResume();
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
        function_text = (TextView) findViewById(R.id.function_text);
        share = (ImageView) findViewById(R.id.img_one);
        collection = (CheckBox) findViewById(R.id.img_two);
        // Hidden at first to match tab 0, because onPageSelected only adjusts them on a later page
        // change.
        share.setVisibility(View.GONE);
        collection.setVisibility(View.GONE);
        share.setOnClickListener(this);
        collection.setOnClickListener(this);
        function_text.setText("价格说明");
        function_text.setVisibility(View.VISIBLE);


        tvReturn.setOnClickListener(this);
        function_text.setOnClickListener(this);
        if (mToolBarTextView != null) {

            mToolBarTextView.setText(title);
        }
        setSupportActionBar(mToolbar);
    }

    boolean closeActivity = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_return:
                onBackPressed();
                break;
            case R.id.function_text:
                startActivity(new Intent(this,DishPriceDescribeActivity.class));
                break;
            case R.id.img_one:
                if (dcCookBean!=null) {
                    // For example, an image path of img/a.jpg yields the shared URL
                    // AppConstant.SERVER_URL followed by "/ITWay/img/a.jpg", alongside a message
                    // containing the cook's name.
                    ShareUtils.share(this, "鸟厨上的" + dcCookBean.getCookName() + "大厨很不错哦，你也来试试吧！", AppConstant.SERVER_URL + "/ITWay/" + dcCookBean.getCookImgUrl());
                }
                break;

            case R.id.img_two:
                // Only the id is filled in; this DCService is what addCollection receives.
                DCService service = new DCService();
                service.setServiceId(dcCookBean.getCookId());
                // When go2Login returns false the request goes ahead; when it returns true nothing
                // is sent.
                if (!LoginUtil.go2Login(this)) {
                    // A CheckBox has already flipped its state when onClick runs, so checked means
                    // the user just asked to collect and unchecked means to cancel.
                    if (collection.isChecked()){
                        new CollectionService(this, new CollectionService.ICollectionCallback() {
                            @Override
                            public void isOperateSuccess(boolean opreateSuccess) {
                                if(opreateSuccess){
                                    ToastUtil.showShort(DishActivity.this,"收藏成功");
                                }else{
                                    ToastUtil.showShort(DishActivity.this,"收藏失败，请尝试重新收藏");
                                    // Failure flips the box back to the state it had before the
                                    // tap.
                                    collection.setChecked(!collection.isChecked());
                                }
                            }
                        }).addCollection(service, CollectionService.COLLECTIONCHEF);

                    }else{
                        new CollectionService(this, new CollectionService.ICollectionCallback() {
                            @Override
                            public void isOperateSuccess(boolean opreateSuccess) {
                                // Cancelling shows no toast on success; a failure flips the box
                                // back to checked.
                                if(!opreateSuccess){
                                    collection.setChecked(!collection.isChecked());
                                }
                            }
                        }).cancelCollectioned(new DCCollection(0,LoginUtil.getAccountInfo(),CollectionService.COLLECTIONCHEF,dcCookBean.getCookId(),""));
                    }
                } else {
                    // No request was sent, so the toggle is undone.
                    collection.setChecked(!collection.isChecked());
                }
                break;
        }
    }


}
