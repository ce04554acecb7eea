/*
 * Pager adapter that serves fragments from a list by position; setViews swaps in a new list and
 * refreshes the pager.
 */
package com.module.base.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> views;

    public BaseFragmentPageAdapter(FragmentManager fm, List<Fragment> views) {
        this(fm);
        this.views = views;
    }

    public BaseFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setViews(List<Fragment> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager requests no items until setViews supplies
        // a list.
        return views == null ? 0 : views.size();
    }


}
