/*
 * Shows one tab of comment notices as a RecyclerView with pull-to-refresh, load-more and per-row
 * delete, passing each gesture to CommentMessagePresenter. newInstance packs the message type into
 * a BaseArgument. The presenter receives it in onParamsParse and starts the first load itself, and
 * sendRequest stays empty. After each successful page the presenter calls updateListView,
 * stopRefreshOrLoadMore and isLoadMore in that order.
 */
package com.lordedor.mxegg.ui.message.comment;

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
import com.lordedor.mxegg.adapter.CommentMessageAdapter;
import com.lordedor.mxegg.model.CommentMessageModel;

import java.util.List;

/**
 * FileName: CommentMessageFragment
 * Description: 评论列表
 */
public class CommentMessageFragment extends BaseFragment<CommentMessageContract.CommentMessageView,
        CommentMessageContract.CommentMessagePresenter> implements CommentMessageContract.CommentMessageView,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, CommentMessageAdapter.OnItemDeleteLListener {

    @BindView(R.id.rvData)
    RecyclerView                rvData;
    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout    refreshLayout;
    CommentMessageAdapter commentMessageAdapter;

    /**
     * messageType is one of CommentMessageActivity's two constants. It is stored as argInt under
     * the bundle key "argument".
     */
    public static CommentMessageFragment newInstance(int messageType) {
        BaseArgument baseArgument = new BaseArgument(messageType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", baseArgument);
        CommentMessageFragment fragment = new CommentMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected CommentMessageContract.CommentMessagePresenter initPresenter() {
        return new CommentMessageContract.CommentMessagePresenter();
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        commentMessageAdapter = new CommentMessageAdapter(mActivity);
        commentMessageAdapter.setOnItemDeleteLListener(this);

        rvData.setItemAnimator(null);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 5)));
        rvData.setAdapter(commentMessageAdapter);
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    public void updateListView(List<CommentMessageModel.DataBean> list) {
        // The adapter gets the type before the rows. setDatas receives the presenter's whole mList
        // each time, not only the newest page.
        commentMessageAdapter.setMessageType(presenter.getMessageType());
        commentMessageAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        if (isCreated) {
            // Only a page-1 answer ends the pull-to-refresh spinner; later pages leave it as it
            // is.
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            } else {
                if (loadSuccess == false && commentMessageAdapter != null) {
                    rvData.scrollToPosition(commentMessageAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // The listener and the footer change together. After an empty page, a footer id of 0 and a
        // null listener stop onLoadMoreRequested until a refresh finds rows again.
        if (isLoadMore) {
            commentMessageAdapter.setOnLoadMoreListener(this);
            commentMessageAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            commentMessageAdapter.setOnLoadMoreListener(null);
            commentMessageAdapter.setLoadMoreView(0);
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
    public void onDelete(int position) {
        // Finds the comment id by position in the adapter's current list. On success the presenter
        // reloads from page 1.
        presenter.commentRemove(commentMessageAdapter.getDatas().get(position).getId());
    }
}
