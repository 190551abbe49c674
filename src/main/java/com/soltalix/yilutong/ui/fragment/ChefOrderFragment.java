/*
 * Shows the cook's orders in three pages, one per order state code: "1" not accepted, "2" in
 * progress and "3" handled, each page being a ChefOrderStateFragment. The pages are linked to a
 * SpringIndicator for switching. Touch events on the pager are consumed, so swiping does not
 * change pages.
 */
package com.soltalix.yilutong.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.adapter.IAdapterCallBack;
import com.soltalix.yilutong.widget.NoScrollViewPager;

import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;
import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 厨师主页我的订单
 */
public class ChefOrderFragment extends BaseFragment implements IAdapterCallBack {

    private NoScrollViewPager viewpager;
    private SpringIndicator springIndicator;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * State codes handed to ChefOrderStateFragment.newInstance, one page per code, in this order.
     */
    public static final String HANDLESS = "1";
    public static final String GOING = "2";
    public static final String DONE = "3";

    @Override
    protected int setFragmentViewId() {
        return R.layout.fragment_chef_order;
    }

    @Override
    public void initWidget() {
        viewpager = getView(R.id.viewPage);
        springIndicator = getView(R.id.indicator);

        PagerModelManager manager = new PagerModelManager();

        // Each page receives only its state code; the second argument is null for all three.
        ChefOrderStateFragment handless = ChefOrderStateFragment.newInstance(HANDLESS, null);
        ChefOrderStateFragment going = ChefOrderStateFragment.newInstance(GOING, null);
        ChefOrderStateFragment done = ChefOrderStateFragment.newInstance(DONE, null);

        manager.addFragment(handless, "未接单");
        manager.addFragment(going, "进行中");
        manager.addFragment(done, "已处理");

        // The pages are held by this fragment's child manager.
        ModelPagerAdapter adapter = new ModelPagerAdapter(getChildFragmentManager(), manager);
        viewpager.setAdapter(adapter);
        // 消费触摸事件，禁止手势滑动
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        springIndicator.setViewPager(viewpager);
    }

    @Override
    protected void fillData() {


    }

    @Override
    protected void initLinsener() {

    }

    @Override
    public void adapterCallBack(Object object, View viewId, int positon) {

    }

    /**
     * Pager adapter over a fixed list of fragments: the page count is the list size, and each
     * position from 0 to size minus 1 returns that list entry.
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
