/*
 * Shows three notice tabs in a pager, each a VipMessageFragment given one of the three title
 * constants. Its presenter uses that title to choose the request, and for the member and order
 * tabs it also sends the title to the server. Titles and fragments go into parallel lists in the
 * same order. An intent extra named type can open the system tab directly.
 */
package com.lordedor.mxegg.ui.message.vip;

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
 * Function: 会员通知页面
 */
public class VipMessageActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout                 tabLayout;
    @BindView(R.id.viewPager)
    ViewPager                 viewPager;
    private List<String>          titleLists;
    private List<Fragment>        fragments;
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * VipMessageContract compares this with equals to send this tab to webNewsIndex instead of
     * userNoticeIndex.
     */
    public static final String MESSAGE_SYSTEM = "系统通知";
    public static final String MESSAGE_VIP    = "会员";
    public static final String MESSAGE_ORDER  = "订单";


    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_vip;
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
        titleLists.add("会员通知");
        fragments.add(VipMessageFragment.newInstance(MESSAGE_VIP));
        titleLists.add("订单通知");
        fragments.add(VipMessageFragment.newInstance(MESSAGE_ORDER));
        titleLists.add("系统通知");
        fragments.add(VipMessageFragment.newInstance(MESSAGE_SYSTEM));

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "  " + titleLists.get(position) + " ";
            }

            @Override
            public int getCount() {
                return titleLists.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 系统通知需要跳转
        String type = getIntent().getStringExtra("type");
        // Index 2 is the system tab because fragments are added in the order member, order,
        // system. Reordering them means changing this index. The literal equals MESSAGE_SYSTEM.
        if ("系统通知".equals(type)) {
            viewPager.setCurrentItem(2);
        }
    }

}
