/*
 * Chef-side home screen in which a ViewPager holds three fragments (message, order, state) and
 * three bottom tabs choose among them. Tab taps and page swipes both go through changeTab.
 * changeTab keeps currentTab and clickTab in step with the pager and marks the selected tab by
 * disabling its views. The pager starts on page 1, the order tab. onResume and onPause report the
 * activity's start and stop to the push and analytics libraries.
 */
package com.soltalix.yilutong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.ChefMessageFragment;
import com.soltalix.yilutong.ui.fragment.ChefOrderFragment;
import com.soltalix.yilutong.ui.fragment.ChefStateFragment;
import com.soltalix.yilutong.utils.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 厨师端主界面
 */
public class ChefTabActivity extends AppCompatActivity implements IFragmentInterface, View.OnClickListener {

    private Fragment currentFragment;
    private FragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;

    private RelativeLayout tabMessage;
    private RelativeLayout tabOrder;
    private RelativeLayout tabState;

    private ImageView imgMessage;
    private ImageView imgOrder;
    private ImageView imgState;
    private ViewPager viewpager;

    /**
     * The three fragments are added to fragmentList in this order, so pager positions 0, 1 and 2
     * match the clickTab values set in onClick.
     */
    private ChefMessageFragment chefMessageFragment = new ChefMessageFragment();
    private ChefOrderFragment chefOrderFragment = new ChefOrderFragment();
    private ChefStateFragment chefStateFragment = new ChefStateFragment();
    //当前展示的界面
    private int currentTab = 1;
    //点击的标签
    private int clickTab = 1;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private TextView mToolBarTextView = null;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initWidget, because initToolbar and initTab look their
        // views up in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_main);
        initWidget();
    }

    /**
     * Tells the push and analytics libraries that the activity has come to the front. onPause
     * makes the matching calls when it leaves.
     */
    @Override
    protected void onResume() {
        super.onResume();
		//信鸽推送
        XGPushManager.onActivityStarted(this);
		//友盟
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
		//信鸽推送
        XGPushManager.onActivityStoped(this);
		//友盟
        MobclickAgent.onPause(this);
    }

    public void initWidget() {
        layoutInflater = LayoutInflater.from(this);
        initToolbar();
        initTab();
    }

    private void initTab() {
        tabMessage = (RelativeLayout) findViewById(R.id.tab_message);
        tabOrder = (RelativeLayout) findViewById(R.id.tab_order);
        tabState = (RelativeLayout) findViewById(R.id.tab_state);
        imgMessage = (ImageView) findViewById(R.id.img_message);
        imgOrder = (ImageView) findViewById(R.id.img_order);
        imgState = (ImageView) findViewById(R.id.img_state);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabMessage.setOnClickListener(this);
        tabOrder.setOnClickListener(this);
        // The order tab is selected at start, so its icon is disabled here to match the initial
        // currentTab of 1 before any changeTab call.
        imgOrder.setEnabled(false);
        tabState.setOnClickListener(this);
        fragmentList.add(chefMessageFragment);
        fragmentList.add(chefOrderFragment);
        fragmentList.add(chefStateFragment);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(myFragmentPagerAdapter);
        // Opens on page 1, the order fragment, which is the initial value of currentTab.
        viewpager.setCurrentItem(currentTab);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                clickTab = position;
                changeTab();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Binds the toolbar and writes "厨师端" into the custom title view. It turns off the action bar's
     * own title and navigation icon so that only that view shows.
     */
    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolBarTextView = (TextView) findViewById(R.id.tv_title);
        mToolBarTextView.setText("厨师端");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(null);
    }

    /**
     * 底部切换布局点击监听
     * 【没使用】
     */
    private void tabOnListener() {
        // Children 0 and 1 switch the tab host directly. Children 2 and 3 switch only when
        // LoginUtil.go2Login returns false.
        TabWidget mTabWidget = mTabHost.getTabWidget();
        mTabWidget.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(0);
            }
        });

        mTabWidget.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(1);
            }
        });

        mTabWidget.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.go2Login(ChefTabActivity.this)) {
                    mTabHost.setCurrentTab(2);
                }
            }
        });

        mTabWidget.getChildAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.go2Login(ChefTabActivity.this)) {
                    mTabHost.setCurrentTab(3);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_cook_main into the action bar; returning true lets it be shown.
        getMenuInflater().inflate(R.menu.menu_cook_main, menu);
        return true;
    }

    @Override
    public void fragmentCallBack(Object resultData) {

    }

    @Override
    public void onClick(View v) {
        // Each bottom tab only records its index in clickTab (message 0, order 1, state 2) and
        // leaves the rest to changeTab.
        switch (v.getId()) {
            case R.id.tab_message:
                clickTab = 0;
                changeTab();
                break;
            case R.id.tab_order:
                clickTab = 1;
                changeTab();
                break;
            case R.id.tab_state:
                clickTab = 2;
                changeTab();
                break;
            default:
                break;
        }
    }

    /**
     * 底部样式选择
     */
    private void changeTab() {
        // Styling follows currentTab, the page now shown: its tab and icon are disabled and the
        // other two are enabled. Values outside 0–2 leave the styles unchanged.
        switch (currentTab) {
            case 0:
                tabMessage.setEnabled(false);
                imgMessage.setEnabled(false);
                tabOrder.setEnabled(true);
                imgOrder.setEnabled(true);
                tabState.setEnabled(true);
                imgState.setEnabled(true);
                break;
            case 1:
                tabMessage.setEnabled(true);
                imgMessage.setEnabled(true);
                tabOrder.setEnabled(false);
                imgOrder.setEnabled(false);
                tabState.setEnabled(true);
                imgState.setEnabled(true);
                break;
            case 2:
                tabMessage.setEnabled(true);
                imgMessage.setEnabled(true);
                tabOrder.setEnabled(true);
                imgOrder.setEnabled(true);
                tabState.setEnabled(false);
                imgState.setEnabled(false);
                break;
            default:
                break;
        }
        // Example: on page 1, tapping the message tab gives clickTab 0 while currentTab is still
        // 1. The pager therefore moves to page 0, and its onPageSelected calls changeTab with 0,
        // which restyles the tabs for the message page. When the two indices already match,
        // nothing moves.
        if (clickTab != currentTab) {
            viewpager.setCurrentItem(clickTab);
            currentTab = clickTab;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        }
        return super.onTouchEvent(event);
    }

    /**
     * Serves the list it was given as it stands: getCount is the list size and getItem returns the
     * fragment stored at that position.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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
}
