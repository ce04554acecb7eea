/*
 * Shows one notice tab as a RecyclerView with pull-to-refresh and load-more, passing both gestures
 * to VipMessagePresenter. newInstance packs the tab title into a BaseArgument. The presenter
 * receives it in onParamsParse and starts the first load, and sendRequest stays empty. After each
 * successful page the presenter calls updateListView, stopRefreshOrLoadMore and isLoadMore in that
 * order.
 */
package com.lordedor.mxegg.ui.message.vip;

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
import com.lordedor.mxegg.adapter.VipMessageAdapter;
import com.lordedor.mxegg.model.VipMessageModel;

import java.util.List;

/**
 * FileName: VipMessageFragment
 * Description: 订单通知   系统通知
 */
public class VipMessageFragment extends BaseFragment<VipMessageContract.VipMessageView,
        VipMessageContract.VipMessagePresenter> implements VipMessageContract.VipMessageView,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rvData)
    RecyclerView                rvData;
    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout    refreshLayout;
    VipMessageAdapter messageAdapter;

    /**
     * title is one of VipMessageActivity's three constants. It is stored as argStr under the
     * bundle key "argument".
     */
    public static VipMessageFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        BaseArgument baseArgument = new BaseArgument(title);
        bundle.putSerializable("argument", baseArgument);
        VipMessageFragment fragment = new VipMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        messageAdapter = new VipMessageAdapter(mContext);
        refreshLayout.setOnRefreshListener(this);
        messageAdapter = new VipMessageAdapter(mActivity);
        rvData.setItemAnimator(null);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        // Passes 16 to dip2px for the gap between rows, where the comment list passes 5.
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 16)));
        rvData.setAdapter(messageAdapter);
    }

    @Override
    protected VipMessageContract.VipMessagePresenter initPresenter() {
        return new VipMessageContract.VipMessagePresenter();
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    public void updateListView(List<VipMessageModel.DataBean> list) {
        // Receives the presenter's whole mList every time, not only the newest page.
        messageAdapter.setDatas(list);
    }


    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        if (isCreated) {
            if (isRefresh) {
                // Only a page-1 answer stops the refresh spinner.
                refreshLayout.setRefreshing(false);
            } else {
                if (loadSuccess == false && messageAdapter != null) {
                    rvData.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // The listener and the footer change together. After an empty page, footer id 0 and a null
        // listener stop onLoadMoreRequested until a refresh finds rows again.
        if (isLoadMore) {
            messageAdapter.setOnLoadMoreListener(this);
            messageAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            messageAdapter.setOnLoadMoreListener(null);
            messageAdapter.setLoadMoreView(0);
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
