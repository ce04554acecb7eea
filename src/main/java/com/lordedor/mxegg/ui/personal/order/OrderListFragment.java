/*
 * Shows a list of the user's orders for the status value passed to newInstance, with
 * pull-to-refresh and paging. The fragment is the view half of OrderListContract. Refresh,
 * load-more, item clicks and the adapter's pay, cancel, refund and confirm-receipt callbacks all
 * forward to the presenter. The presenter reports back through updateListView,
 * stopRefreshOrLoadMore and isLoadMore. From initView until onDestroy the fragment listens on the
 * default EventBus and reloads the list on wx_PayResult, wx_PayResult_Failure and ORDERLIST_UPDATE
 * events.
 */
package com.lordedor.mxegg.ui.personal.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.BaseMessageEvent;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.MultiItemTypeAdapter;
import com.module.base.util.ScreenUtil;
import com.module.base.widget.ColorDividerDecoration;
import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.OrderListAdapter;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.constant.MobclickAgentEventId;
import com.lordedor.mxegg.model.OrderListModel;
import com.lordedor.mxegg.widget.SelectPayTypeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment<OrderListContract.OrderListView, OrderListContract.OrderListPresenter> implements OrderListContract.OrderListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener, OrderListAdapter.OnPayListener, OrderListAdapter.OnCancelListener, OrderListAdapter.OnConfirmReceiptListener, OrderListAdapter.OnRefundListener {

    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.refresh_layout)
    SimpleSwipeRefreshLayout refreshLayout;
    OrderListAdapter orderListAdapter;

    /**
     * Stores the status as a serializable BaseArgument under the "argument" key of the fragment
     * arguments, which Android keeps when it recreates the fragment.
     */
    public static OrderListFragment newInstance(int ORDER_STATUS) {
        Bundle args = new Bundle();
        BaseArgument baseArgument = new BaseArgument(ORDER_STATUS);
        args.putSerializable("argument", baseArgument);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        // The guard keeps a repeated initView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(this);
        orderListAdapter = new OrderListAdapter(mActivity);
        orderListAdapter.setOnCancelListener(this);
        orderListAdapter.setOnPayListener(this);
        orderListAdapter.setOnRefundListener(this);
        orderListAdapter.setOnConfirmReceiptListener(this);
        // With no item animator, rows changed by setDatas redraw in place instead of animating.
        rvData.setItemAnimator(null);
        orderListAdapter.setOnItemClickListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        // ScreenUtil.dip2px turns 5dp into pixels for the current screen density before it is
        // passed to the divider.
        rvData.addItemDecoration(new ColorDividerDecoration(mActivity, ContextCompat.getColor(mContext, R.color.translucent), ScreenUtil.dip2px(mActivity, 5)));
        rvData.setAdapter(orderListAdapter);
    }

    @Override
    protected void sendRequest() {
        presenter.onRefresh();
    }

    @Override
    protected OrderListContract.OrderListPresenter initPresenter() {
        return new OrderListContract.OrderListPresenter();
    }

    @Override
    public void updateListView(List<OrderListModel.DataBean> dataBeans) {
        orderListAdapter.setDatas(dataBeans);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean loadSuccess) {
        // Presenter callbacks can arrive after asynchronous work, so they are dropped when
        // isCreated is false, before any bound view is touched.
        if (!isCreated)
            return;
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            // After a failed load-more the list scrolls to its last adapter position,
            // getItemCount() - 1; for example, position 20 when there are 21 items.
            if (!loadSuccess && orderListAdapter != null) {
                rvData.scrollToPosition(orderListAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        // Paging is switched on by attaching this fragment as the load-more listener and setting a
        // footer layout. Passing null and 0 removes both, so the end of the list shows no footer
        // and requests no more pages.
        if (canLoadMore) {
            orderListAdapter.setOnLoadMoreListener(this);
            orderListAdapter.setLoadMoreView(R.layout.view_footer_loadmore);
        } else {
            orderListAdapter.setOnLoadMoreListener(null);
            orderListAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The click position is used directly as an index into the adapter's data list, so
        // positions must match data indices.
        presenter.lookOrderDetail(orderListAdapter.getDatas().get(position).getId());
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void onPay(String orderId) {
        SelectPayTypeDialog selectPayTypeDialog = new SelectPayTypeDialog();
        selectPayTypeDialog.setOnSelectPayTypeListener(payType -> {
            if (payType == 0) {
                presenter.wxPay(orderId);
            } else {
                presenter.aliPay(orderId);
            }
        });
        selectPayTypeDialog.show(getFragmentManager(), "selectPayTypeDialog");
    }

    @Override
    public void onCancel(String orderId) {
        // Only the positive button calls removeOrder; the negative button just closes the dialog.
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("确认取消订单吗？")
                .setPositiveButton("确认", (dialog, id) -> {
                    dialog.dismiss();
                    presenter.removeOrder(orderId);
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onConfirmReceipt(String orderId) {
        // Confirming receipt calls the presenter straight away, with no confirmation dialog.
        presenter.sureOrder(orderId);
    }

    @Override
    public void onRefundListener(String orderId,String payType) {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("确认申请退款吗？")
                .setPositiveButton("确认", (dialog, id) -> {
                    dialog.dismiss();
                    // The analytics event is logged as soon as the user confirms, before the
                    // refund call is chosen.
                    MobclickAgent.onEvent(mContext,MobclickAgentEventId.ORDER_REFUND);
                    // the refund endpoint depends on how the order was paid
                    if (payType.contains("支付宝")) {
                        presenter.aliRefund(orderId);
                    }else if (payType.contains("微信(APP)")){
                        presenter.wxAppRefund(orderId);
                    } else {
                        presenter.wxRefund(orderId);
                    }
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        // The two wx_PayResult tags log their analytics event only while presenter.isPayResult()
        // is true, then clear the flag so the same payment is counted once. All three handled tags
        // reload the list; any other tag is ignored.
        switch (messageEvent.getTag()) {
            case "wx_PayResult":
                if (presenter.isPayResult()) {
                    MobclickAgent.onEvent(mContext,"104");
                    presenter.setPayResult(false);
                }
                presenter.onRefresh();
                break;
            case "wx_PayResult_Failure":
                if (presenter.isPayResult()) {
                    MobclickAgent.onEvent(mContext,"105");
                    presenter.setPayResult(false);
                }
                presenter.onRefresh();
                break;
            case MessageEventTag.ORDERLIST_UPDATE:
                presenter.onRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so events stop reaching the fragment once
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
