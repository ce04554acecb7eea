/*
 * Shows commission orders in two tabs, each a CommissionOrderFragment built with an order status:
 * 2 for the first tab and 3 for the second. initView fills a title list and a fragment list side
 * by side. An anonymous FragmentPagerAdapter reads both lists by position, and the TabLayout takes
 * its tabs and labels from the ViewPager. The activity has no presenter of its own; each tab's
 * fragment loads its own data.
 */
package com.lordedor.mxegg.ui.personal.commission;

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

public class CommissionOrderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<String>titleLists;

    private List<Fragment>fragments;

    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_commission_order;
    }

    @Override
    protected void initView() {
        setPageTitle("提成订单");

        // The two lists are parallel: index i of titleLists labels index i of fragments. getCount
        // uses only the title list, so a title added without a fragment makes getItem fail for
        // that position.
        titleLists=new ArrayList<>();
        fragments=new ArrayList<>();
        titleLists.add("待确定");
        fragments.add(CommissionOrderFragment.newInstance(2));
        titleLists.add("已确定");
        fragments.add(CommissionOrderFragment.newInstance(3));

        fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The label is padded with spaces, two before the title and one after.
                return "  "+ titleLists.get(position)+" ";
            }

            @Override
            public int getCount() {
                return titleLists.size();
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        // Runs after setAdapter, so the tab layout builds its tabs from getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected BasePresenter initPresenter() {
        // Each tab's fragment creates its own presenter, so none is needed here.
        return null;
    }
}
