/*
 * Hosts one subordinate list: a swipe-refresh RecyclerView fed by the SubordinatePresenter that
 * initPresenter creates. Swipe gestures and load-more requests go to the presenter's onRefresh and
 * onLoadMore. The presenter then calls back updateListView, stopRefreshOrLoadMore and isLoadMore
 * to redraw the list, stop the spinner and switch the load-more footer on or off. Counts from the
 * presenter pass through showSubordinateNumber to an optional OnSubordinateNumber listener.
 */
package com.lordedor.mxegg.ui.personal.subordinate;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.SubordinateAdapter;
import com.lordedor.mxegg.model.SubordinateModel;

import java.util.List;

public class SubordinateFragment extends BaseFragment<SubordinateContract.SubordinateView, SubordinateContract.SubordinatePresenter>
        implements SubordinateContract.SubordinateView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout refreshLayout;

    SubordinateAdapter subordinateAdapter;
    OnSubordinateNumber onSubordinateNumber;

    /**
     * Receives the two counts the presenter reports; the hosting activity shows them in its tab
     * titles.
     */
    public interface OnSubordinateNumber {
        void onNumber(int count, int u_count);
    }

    @Override
    public void showSubordinateNumber(int count, int u_count) {
        // A fragment without a listener drops the counts.
        if (onSubordinateNumber != null)
            onSubordinateNumber.onNumber(count, u_count);
    }

    public void setOnSubordinateNumber(OnSubordinateNumber onSubordinateNumber) {
        this.onSubordinateNumber = onSubordinateNumber;
    }

    /**
     * Wraps the status string in a BaseArgument stored under the "argument" key. The presenter's
     * onParamsParse reads the status from a BaseArgument's argStr.
     */
    public static SubordinateFragment newInstance(String arg) {
        BaseArgument argument = new BaseArgument(arg);
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", argument);
        SubordinateFragment fragment = new SubordinateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_subordinate;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);

        subordinateAdapter = new SubordinateAdapter(mActivity);

        // Item animations are turned off for this list.
        rvData.setItemAnimator(null);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 12)));
        rvData.setAdapter(subordinateAdapter);
    }

    /**
     * Left empty because the presenter starts the first load from onParamsParse.
     */
    @Override
    protected void sendRequest() {

    }

    @Override
    public void updateListView(List<SubordinateModel.DataBean> dataBeans) {
        subordinateAdapter.setDatas(dataBeans);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        // Skips all view work unless isCreated is set.
        if (isCreated) {
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            } else {
                // After a failed load-more, the list scrolls to the last adapter item.
                // SubordinatePresenter always passes true here.
                if (!loadSuccess) {
                    if (subordinateAdapter != null)
                        rvData.scrollToPosition(subordinateAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        // A listener plus the footer layout enables paging. When the last page came back empty,
        // null and 0 clear both.
        if (canLoadMore) {
            subordinateAdapter.setOnLoadMoreListener(this);
            subordinateAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            subordinateAdapter.setOnLoadMoreListener(null);
            subordinateAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    protected SubordinateContract.SubordinatePresenter initPresenter() {
        return new SubordinateContract.SubordinatePresenter();
    }
}
