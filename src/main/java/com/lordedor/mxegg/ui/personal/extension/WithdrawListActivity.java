/*
 * Shows a vertically scrolling list of withdrawal records that fills page by page from
 * WithdrawListPresenter. The presenter pushes the whole accumulated list through updateListView.
 * It then reports through stopRefreshOrLoadMore and isLoadMore whether another page may exist.
 * When the adapter asks for more, onLoadMoreRequested passes the request back to the presenter.
 * The swipe-refresh layout is disabled, so no swipe gesture triggers a reload.
 */
package com.lordedor.mxegg.ui.personal.extension;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.WithdrawAdapter;
import com.lordedor.mxegg.model.WithdrawModel;

import java.util.List;

public class WithdrawListActivity extends BaseActivity<WithdrawListContract.WithdrawListView, WithdrawListContract.WithdrawListPresenter> implements WithdrawListContract.WithdrawListView,
    BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout refreshLayout;
    WithdrawAdapter withdrawAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        setPageTitle("提现记录");
        withdrawAdapter = new WithdrawAdapter(mActivity);
        rvData.setAdapter(withdrawAdapter);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A translucent divider 5 dp high separates the rows.
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 5)));
        // Only the gesture is turned off; stopRefreshOrLoadMore still uses this layout to end a
        // refresh spinner.
        refreshLayout.setEnabled(false);
    }

    @Override
    protected WithdrawListContract.WithdrawListPresenter initPresenter() {
        return new WithdrawListContract.WithdrawListPresenter();
    }

    @Override
    public void updateListView(List<WithdrawModel.DataBean> dataBeans) {
        withdrawAdapter.setDatas(dataBeans);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        // Results can arrive after the screen has closed, and then no view is touched.
        if (isDestroyed()) return;
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            if (!loadSuccess) {
                if (withdrawAdapter != null) {
                    // After a failed page load, scrolls to the last adapter position; on an empty
                    // adapter this position is -1.
                    rvData.scrollToPosition(withdrawAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        if (canLoadMore) {
            // Passing this listener together with a footer layout turns paging on, and passing
            // null and 0 turns it off once a page comes back empty.
            withdrawAdapter.setOnLoadMoreListener(this);
            withdrawAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            withdrawAdapter.setOnLoadMoreListener(null);
            withdrawAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }
}
