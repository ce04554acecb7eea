/*
 * Shows one tab of commission orders as a swipe-to-refresh list and leaves loading to
 * CommissionOrderPresenter. newInstance packs the order status into the argument bundle.
 * sendRequest starts the first refresh. Pull-to-refresh calls presenter.onRefresh, and the
 * adapter's load-more callback calls presenter.onLoadMore. The presenter answers through three
 * calls: updateListView with the whole accumulated list, stopRefreshOrLoadMore to end the spinner,
 * and isLoadMore to attach or detach paging. Paging stops once a page comes back empty.
 */
package com.lordedor.mxegg.ui.personal.commission;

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
import com.lordedor.mxegg.adapter.CommissionOrderAdapter;
import com.lordedor.mxegg.model.CommissionOrderModel;

import java.util.List;

public class CommissionOrderFragment extends BaseFragment<CommissionOrderContract.CommissionOrderView, CommissionOrderContract.CommissionOrderPresenter>
        implements CommissionOrderContract.CommissionOrderView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;

    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout refreshLayout;

    /**
     * Created in initView. updateListView and isLoadMore use it without a null check, so they rely
     * on initView having run first.
     */
    CommissionOrderAdapter commissionOrderAdapter;


    /**
     * The status travels in the "argument" bundle entry as a BaseArgument.
     * CommissionOrderPresenter.onParamsParse reads its argInt as the order status.
     */
    public static CommissionOrderFragment newInstance(int orderStatus) {
        Bundle args = new Bundle();
        args.putSerializable("argument", new BaseArgument(orderStatus));
        CommissionOrderFragment fragment = new CommissionOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);

        commissionOrderAdapter = new CommissionOrderAdapter(mActivity);
        rvData.setItemAnimator(null);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        // Spaces rows 5dp apart with a divider in the translucent color.
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 5)));
        rvData.setAdapter(commissionOrderAdapter);
    }

    @Override
    protected void sendRequest() {
        presenter.onRefresh();
    }

    @Override
    protected CommissionOrderContract.CommissionOrderPresenter initPresenter() {
        return new CommissionOrderContract.CommissionOrderPresenter();
    }

    @Override
    public void updateListView(List<CommissionOrderModel.DataBean> datas) {
        // The status is set before the data, so the adapter has it when it renders this tab's
        // rows.
        commissionOrderAdapter.setOrderStatus(presenter.getOrderStatus());
        commissionOrderAdapter.setDatas(datas);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        // A refresh only stops the spinner. A load-more scrolls to the end only when the load
        // failed.
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            if (!loadSuccess) {
                if (commissionOrderAdapter != null) {
                    // Scrolls to the last adapter position, for example position 9 when
                    // getItemCount is 10.
                    rvData.scrollToPosition(commissionOrderAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        // Runs after each successful page. With false, the fragment clears itself as the load-more
        // listener and passes 0 as the footer layout, so onLoadMoreRequested no longer reaches the
        // presenter.
        if (canLoadMore) {
            commissionOrderAdapter.setOnLoadMoreListener(this);
            commissionOrderAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            commissionOrderAdapter.setOnLoadMoreListener(null);
            commissionOrderAdapter.setLoadMoreView(0);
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
}
