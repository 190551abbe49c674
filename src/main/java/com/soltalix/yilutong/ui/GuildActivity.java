/*
 * Shows a swipeable intro of coloured text pages followed by an entry page. onCreate builds one
 * SinglePage per colour plus a final page that holds a custom fragment, and the pager adapter
 * returns that fragment when one is present or else a GuidePageFragment for the position.
 * GuidePageFragment takes its text from TEXTS and its background from the activity's pages list at
 * the same index, so COLORS and TEXTS must stay the same length and the entry page must stay last.
 * entryApp opens the main tab screen and closes this one.
 */
package com.soltalix.yilutong.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalix.yilutong.R;
import com.soltalix.yilutong.ui.fragment.GuildEntryFragment;
import com.soltalix.yilutong.widget.guide.SinglePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页是进入应用的GuildEntryFragment
 */
public class GuildActivity extends FragmentActivity {

    /**
     * Index i of COLORS pairs with index i of TEXTS; with two of each, positions 0 and 1 are text
     * pages and position 2 is the entry page.
     */
    private static final int[] COLORS = {0xFFE8F5E9, 0xFFFFF3E0};
    private static final String[] TEXTS = {"预约私厨，上门做饭", "特产外卖，一键下单"};
    /**
     * Read by GuidePageFragment through getActivity(), so those fragments only work while attached
     * to a GuildActivity.
     */
    private final List<SinglePage> pages = new ArrayList<SinglePage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        for (int color : COLORS) {
            SinglePage page = new SinglePage();
            page.mBackground = new ColorDrawable(color);
            pages.add(page);
        }
        SinglePage entry = new SinglePage();
        // Kept in pages and returned as-is by getItem, so the adapter always hands out this one
        // instance.
        entry.mCustomFragment = new GuildEntryFragment();
        pages.add(entry);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SinglePage page = pages.get(position);
                // Text pages are rebuilt from the position alone, so nothing beyond that index is
                // needed to recreate them.
                return page.mCustomFragment != null ? page.mCustomFragment : GuidePageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * 进入主界面
     */
    public void entryApp() {
        startActivity(new Intent(this, MainTabActivity.class));
        // finish removes the intro from the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }

    public static class GuidePageFragment extends Fragment {
        /**
         * The position goes into the arguments Bundle rather than a field, so it survives when the
         * system recreates the fragment.
         */
        static GuidePageFragment newInstance(int position) {
            GuidePageFragment fragment = new GuidePageFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Position 2 would overrun TEXTS, but getItem sends that position to the custom
            // fragment instead, so only 0 and 1 reach this line.
            int position = getArguments().getInt("position");
            TextView page = new TextView(getActivity());
            page.setGravity(android.view.Gravity.CENTER);
            page.setTextSize(22);
            page.setText(TEXTS[position]);
            // The background comes from the activity's pages list at the same index as the text,
            // so page 0 shows the first colour with the first phrase.
            page.setBackgroundDrawable(((GuildActivity) getActivity()).pages.get(position).mBackground);
            return page;
        }
    }
}
