/*
 * Shows the full, paged comment list for one product and hands every user action to
 * CommentListPresenter, which makes the network calls and calls back into this view.
 * Pull-to-refresh and reaching the end of the list each map to one presenter call. Tapping a row
 * opens the comment details, and its like control sends a like. The presenter pushes the whole
 * accumulated list through updateListView, ends the refresh spinner through stopRefreshOrLoadMore,
 * and turns paging on or off through isLoadMore after each successful page.
 */
package com.lordedor.mxegg.ui.home.product;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.CommentListAdapter;
import com.lordedor.mxegg.model.CommentModel;

import java.util.List;

public class CommentListActivity extends BaseActivity<CommentListContract.CommentListView, CommentListContract.CommentListPresenter> implements CommentListContract.CommentListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener, CommentListAdapter.OnItemLikeClickListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout refreshLayout;
    /**
     * Created in initView; the click and like callbacks index into its data list by adapter
     * position, so they rely on it holding the rows last sent by updateListView.
     */
    CommentListAdapter commentListAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        setPageTitle("商品评论");
        refreshLayout.setOnRefreshListener(this);
        commentListAdapter = new CommentListAdapter(mActivity);
        commentListAdapter.setOnItemLikeClickListener(this);
        commentListAdapter.setOnItemClickListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 5)));
        rvData.setAdapter(commentListAdapter);
    }


    @Override
    public void updateListView(List<CommentModel.DataBean> dataBeans) {
        commentListAdapter.setDatas(dataBeans);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        // A network reply can arrive after the screen is closed; this check keeps it from touching
        // the views of a destroyed activity.
        if (!isDestroyed()) {
            // A refresh only needs its spinner stopped; load-more has no spinner here, so only a
            // failed load-more is handled.
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            } else {
                if (!loadSuccess && commentListAdapter != null) {
                    //加载更多失败时，定位到最后一项
                    rvData.scrollToPosition(commentListAdapter.getItemCount() - 1);
                }
            }
        }

    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        // Paging stays attached only while the presenter reports that the last page had items;
        // clearing the listener and passing layout 0 turns it off.
        if (canLoadMore) {
            commentListAdapter.setOnLoadMoreListener(this);
            commentListAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            commentListAdapter.setOnLoadMoreListener(null);
            commentListAdapter.setLoadMoreView(0);
        }
    }


    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        BaseArgument baseArgument = new BaseArgument();
        // The comment id goes to the details screen as a string in argStr, looked up by the tapped
        // position in the adapter's current data.
        baseArgument.argStr = String.valueOf(commentListAdapter.getDatas().get(position).getId());
        startActivity(CommentDetailsActivity.class, baseArgument);
    }


    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    protected CommentListContract.CommentListPresenter initPresenter() {
        return new CommentListContract.CommentListPresenter();
    }

    @Override
    public void itemLike(int position) {
        // The presenter's like request ignores its reply, so nothing here refreshes the list after
        // a like.
        presenter.like(commentListAdapter.getDatas().get(position).getId());
    }


}
