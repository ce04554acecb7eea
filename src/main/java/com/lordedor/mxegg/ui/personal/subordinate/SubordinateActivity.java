/*
 * Shows a two-tab pager of subordinate members: one list of members who bought and one of those
 * who did not, with a count in brackets on each tab title. The fragment for buyers reports both
 * counts through onNumber. onNumber stores them in count and u_count and then notifies the
 * adapter, so the tab strip rebuilds its titles. getPageTitle colours the count of the page that
 * currPagr marks, and the page-change listener keeps currPagr in step with the selected page. The
 * activity registers with EventBus while it lives and unregisters in onDestroy.
 */
package com.lordedor.mxegg.ui.personal.subordinate;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BaseMessageEvent;
import com.module.base.BasePresenter;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubordinateActivity extends BaseActivity implements SubordinateFragment.OnSubordinateNumber {

    /**
     * Status values given to each fragment as its argument and sent by the presenter as the status
     * request parameter; onEvent matches against the same strings.
     */
    private static final String SUDORDINATE_STATUS_BUY = "buy";
    private static final String SUDORDINATE_STATUS_NOBUY = "no_buy";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentPagerAdapter fragmentPagerAdapter;
    private List<SubordinateFragment> fragments;
    private List<String> titleLists;

    /**
     * Index of the selected page. It starts at 0, so the first tab's count is highlighted before
     * any swipe.
     */
    private int currPagr;
    /**
     * Count shown on tab 0, while u_count is shown on tab 1. Both stay 0 until onNumber runs.
     */
    int count;
    int u_count;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    protected void initView() {
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setPageTitle("我的会员");

        titleLists = new ArrayList<>();
        fragments = new ArrayList<>();

        titleLists.add("已购买");
        fragments.add(SubordinateFragment.newInstance(SUDORDINATE_STATUS_BUY));
        // Only the first fragment gets the listener, so both tab counts come from the buyers
        // list's responses.
        fragments.get(0).setOnSubordinateNumber(this);

        titleLists.add("未购买");
        fragments.add(SubordinateFragment.newInstance(SUDORDINATE_STATUS_NOBUY));

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titleLists.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 shows count and any other position shows u_count. With count 4, the
                // title becomes 已购买（4）.
                Integer number = position == 0 ? count : u_count;
                String title = titleLists.get(position) + "（" + number.intValue() + "）";

                if (position == currPagr) {
                    // highlight the "(number)" suffix of the selected tab
                    SpannableString textSpan = new SpannableString(title);
                    ForegroundColorSpan coloredSpan = new ForegroundColorSpan(Color.parseColor("#ffa243"));
                    // The span starts the number of digits plus two characters from the end, so it
                    // covers both full-width brackets and the digits. For 已购买（12）, which has
                    // length 7, it covers indices 3 to 7.
                    textSpan.setSpan(coloredSpan, title.length() - (number.toString().length() + 2), title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    return textSpan;
                } else {
                    return title;
                }
            }
        };

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPagr = position;
                // Titles are rebuilt only when the tab strip repopulates, so this notice is what
                // moves the highlight to the newly selected page.
                fragmentPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        if (tag.equals(MessageEventTag.SUDORDINATE_UPDATE_NUMBER)) {
            switch (messageEvent.getMessage().argStr) {
                case SUDORDINATE_STATUS_BUY:
                case SUDORDINATE_STATUS_NOBUY:

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNumber(int count, int u_count) {
        // Stores the pair and forces the same title rebuild, since the tabs do not re-read their
        // titles on their own.
        this.count = count;
        this.u_count = u_count;
        fragmentPagerAdapter.notifyDataSetChanged();
    }

}
