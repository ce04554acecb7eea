/*
 * Shows comment notices in two swipeable tabs. Each tab is a CommentMessageFragment built with its
 * own message type constant, which its presenter later sends as the request's type value. initView
 * fills two parallel lists, titles and fragments, in the same order. The anonymous pager adapter
 * reads both lists by position.
 */
package com.lordedor.mxegg.ui.message.comment;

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

/**
 * Function: 评论消息通知 {@link #COMMENTMESSAGE_TOOTHER}
 */
public class CommentMessageActivity extends BaseActivity {


    /**
     * Reaches the first tab's presenter as BaseArgument.argInt and is sent as the type parameter.
     * COMMENTMESSAGE_TOME does the same for the second tab.
     */
    public final static int COMMENTMESSAGE_TOOTHER = 1;
    public final static int COMMENTMESSAGE_TOME = 2;

    @BindView(R.id.tab_layout)
    TabLayout      tabLayout;
    @BindView(R.id.viewPager)
    ViewPager      viewPager;
    private   List<String>      titleLists;
    private   List<Fragment>    fragments;
    private   FragmentPagerAdapter fragmentPagerAdapter;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("消息通知");
        titleLists = new ArrayList<>();
        fragments = new ArrayList<>();
        titleLists.add("我的评论");
        fragments.add(CommentMessageFragment.newInstance(COMMENTMESSAGE_TOOTHER));

        titleLists.add("我的回复");
        fragments.add(CommentMessageFragment.newInstance(COMMENTMESSAGE_TOME));

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pads each title with two spaces before and one after. getCount counts
                // titleLists, so a title added without a matching fragment would make getItem
                // throw IndexOutOfBoundsException.
                return "  " + titleLists.get(position) + " ";
            }

            @Override
            public int getCount() {
                return titleLists.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // Runs after setAdapter, so TabLayout builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
