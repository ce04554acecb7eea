/*
 * A SwipeRefreshLayout with an orange spinner whose can-scroll-up check can be pointed at a chosen
 * view through setViewGroup; with no view set it keeps the default check.
 */
package com.module.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.module.base.R;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private View view;

    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
        setColorSchemeResources(R.color.colorOrange);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorOrange);
    }

    public void setViewGroup(View view) {
        this.view = view;
    }

    /**
     * @return true if the view set via {@link #setViewGroup(View)} can still scroll up,
     * so the refresh gesture should not start.
     */
    @Override
    public boolean canChildScrollUp() {
        boolean ret = true;
        if (view == null) {
            ret = super.canChildScrollUp();
        } else if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            // A list counts as scrolled when its first row is past position 0 or sits above the
            // top padding; an empty list lets refresh start.
            return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0
                    || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        } else if (view.getScrollY() <= 0) {
            ret = view.canScrollVertically(-1);
        }
        return ret;
    }
}
