/*
 * Hosts the order list as five tabs, each an OrderListFragment created with a status code: -1 for
 * all orders and 0 to 3 for the other four tabs in order. titleLists and fragments are filled in
 * step, so index i of one matches index i of the other, and the pager adapter reads both by
 * position. TabLayout takes its labels from the adapter's page titles.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BasePresenter;
import com.lordedor.mxegg.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<String> titleLists;
    private List<OrderListFragment> fragments;
    private FragmentPagerAdapter fragmentPagerAdapter;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    protected void initView() {
        setPageTitle("我的订单");

        titleLists = new ArrayList<>();
        fragments = new ArrayList<>();
        titleLists.add("全部");
        fragments.add(OrderListFragment.newInstance(-1));
        titleLists.add("待付款");
        fragments.add(OrderListFragment.newInstance(0));
        titleLists.add("待发货");
        fragments.add(OrderListFragment.newInstance(1));
        titleLists.add("待收货");
        fragments.add(OrderListFragment.newInstance(2));
        titleLists.add("待评价");
        fragments.add(OrderListFragment.newInstance(3));

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are padded with two spaces before and one after, so "全部" becomes "  全部 ".
                return "  " + titleLists.get(position) + " ";
            }

            @Override
            public int getCount() {
                // The count comes from titleLists, so both lists must grow together or getItem
                // would index past the end of fragments.
                return titleLists.size();
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null because this screen has no presenter of its own.
        return null;
    }


}
