/*
 * Binds an order list. Each row shows the order number, time and total, a copy button for the
 * order number, and a nested list of the order's products. The order status chooses which of three
 * bottom buttons are shown, their texts and their click listeners. The listeners are shared
 * instances for all rows: each one reads the row's position from the button tag set at bind time,
 * looks the order up in getDatas(), and then either calls an outside listener with the order id or
 * opens the logistics or comment screen.
 */
package com.lordedor.mxegg.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.base.BaseArgument;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.custom.CustomToast;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.GoodBean;
import com.lordedor.mxegg.model.OrderListModel;
import com.lordedor.mxegg.ui.personal.logistics.LogisticsActivity;
import com.lordedor.mxegg.ui.personal.order.OrderCommentActivity;

import java.io.Serializable;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListModel.DataBean> {

    private OnCancelListener onCancelListener;//取消事件监听
    private OnPayListener onPayListener;//支付事件监听
    private OnConfirmReceiptListener onConfirmReceiptListener;//确认收货事件监听
    private OnRefundListener onRefundListener;//订单列表申请退款

    /**
     * This getter lets callers check which refund handler is set.
     */
    public OnRefundListener getOnRefundListener() {
        return onRefundListener;
    }

    public void setOnRefundListener(OnRefundListener onRefundListener) {
        this.onRefundListener = onRefundListener;
    }

    public void setOnConfirmReceiptListener(OnConfirmReceiptListener onConfirmReceiptListener) {
        this.onConfirmReceiptListener = onConfirmReceiptListener;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * There is no starting data, so orders arrive through the base adapter's data setters.
     */
    public OrderListAdapter(Context context) {
        super(context, R.layout.item_order_list);
    }

    @Override
    protected void convert(ViewHolder holder, OrderListModel.DataBean dataBean, int position) {

        // 商品列表
        RecyclerView recyclerView = holder.getView(R.id.rvProduct);
        // A recycled row keeps its nested adapter and only gets the new order's goods. The click
        // relay is attached once, when the nested adapter is made.
        OrderListProductAdapter orderListProductAdapter = (OrderListProductAdapter) recyclerView.getAdapter();
        if (orderListProductAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            orderListProductAdapter = new OrderListProductAdapter(mContext, dataBean.getGoods());
            recyclerView.setAdapter(orderListProductAdapter);
            // A product click counts as a click on its order's row.
            orderListProductAdapter.setOnItemClickListener((v, productHolder, index) -> holder.itemView.performClick());
        } else {
            orderListProductAdapter.setDatas(dataBean.getGoods());
        }
        holder.setText(R.id.tv_orderId, "订单编号：" + dataBean.getOrder_num());
        holder.setText(R.id.tv_createdDate, "下单时间：" + dataBean.getCreated_at());
        holder.setText(R.id.tv_totalPrice, "￥" + dataBean.getOrder_price());
        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        holder.setOnClickListener(R.id.tv_copy, v -> {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData mClipData = ClipData.newPlainText("Label", dataBean.getOrder_num());
                cm.setPrimaryClip(mClipData);
                CustomToast.showSuccessToast(mContext, "复制成功");
            }
        });
        // Status codes 0, 1, 2, 3 and 5 each set the status text and the buttons for that state.
        switch (dataBean.getOrder_status()) {
            case 0://待付款
                holder.setVisible(R.id.tv_bottom1, View.GONE);
                holder.setVisible(R.id.tv_bottom2, View.VISIBLE);
                holder.setVisible(R.id.tv_bottom3, View.VISIBLE);
                holder.setText(R.id.tv_bottom2, "取消订单");
                holder.setText(R.id.tv_bottom3, "立即支付");
                holder.setText(R.id.tv_orderStatus, "待付款");
                holder.setOnClickListener(R.id.tv_bottom2, cancelOrder);
                holder.setOnClickListener(R.id.tv_bottom3, pay);
                // The position stored here is how the shared listeners find this order when
                // clicked.
                holder.setTag(R.id.tv_bottom2, position);
                holder.setTag(R.id.tv_bottom3, position);
                break;
            case 1://待发货
                holder.setVisible(R.id.tv_bottom1, View.GONE);
                holder.setVisible(R.id.tv_bottom3, View.GONE);
                holder.setVisible(R.id.tv_bottom2, View.VISIBLE);
                holder.setText(R.id.tv_bottom2, "申请退款");
                holder.setText(R.id.tv_orderStatus, "待发货");
                holder.setOnClickListener(R.id.tv_bottom2, afterSale);
                holder.setTag(R.id.tv_bottom2, position);
                break;
            case 2://待收货
                holder.setVisible(R.id.tv_bottom1, View.GONE);
                holder.setVisible(R.id.tv_bottom2, View.VISIBLE);
                holder.setVisible(R.id.tv_bottom3, View.VISIBLE);
                holder.setText(R.id.tv_bottom2, "查看物流");
                holder.setText(R.id.tv_bottom3, "确认收获");
                holder.setText(R.id.tv_orderStatus, "待收货");

                holder.setOnClickListener(R.id.tv_bottom1, afterSale);
                holder.setOnClickListener(R.id.tv_bottom2, logistics);
                holder.setOnClickListener(R.id.tv_bottom3, confirmReceipt);

                holder.setTag(R.id.tv_bottom2, position);
                holder.setTag(R.id.tv_bottom3, position);
                break;
            case 3://待评价
                // An is_comment of 0 means no comment yet, so the row offers the comment button.
                // Any other value shows the order as complete, with only the logistics button.
                if (dataBean.getIs_comment() == 0) {//未评论
                    holder.setVisible(R.id.tv_bottom1, View.GONE);
                    holder.setVisible(R.id.tv_bottom2, View.VISIBLE);
                    holder.setVisible(R.id.tv_bottom3, View.VISIBLE);
                    holder.setText(R.id.tv_bottom2, "查看物流");
                    holder.setText(R.id.tv_bottom3, "评价");
                    holder.setText(R.id.tv_orderStatus, "待评价");
                    holder.setOnClickListener(R.id.tv_bottom2, logistics);
                    holder.setOnClickListener(R.id.tv_bottom3, orderComment);
                    holder.setTag(R.id.tv_bottom2, position);
                    holder.setTag(R.id.tv_bottom3, position);
                } else {//已评论
                    holder.setVisible(R.id.tv_bottom1, View.GONE);
                    holder.setVisible(R.id.tv_bottom2, View.GONE);
                    holder.setVisible(R.id.tv_bottom3, View.VISIBLE);
                    holder.setText(R.id.tv_bottom3, "查看物流");
                    holder.setText(R.id.tv_orderStatus, "交易成功");
                    holder.setOnClickListener(R.id.tv_bottom3, logistics);
                    holder.setTag(R.id.tv_bottom3, position);
                }
                break;
            // A closed order shows only the detail button, which opens the order as a row tap does.
            case 5://交易关闭
                holder.setVisible(R.id.tv_bottom1, View.VISIBLE);
                holder.setVisible(R.id.tv_bottom2, View.GONE);
                holder.setVisible(R.id.tv_bottom3, View.GONE);
                holder.setText(R.id.tv_bottom1, "查看详情");
                holder.setOnClickListener(R.id.tv_bottom1, v -> holder.itemView.performClick());
                holder.setText(R.id.tv_orderStatus, "交易关闭");
                break;
        }

    }

    /**
     * 退款
     */
    private View.OnClickListener afterSale = v -> {
        // The order id goes out as a string along with its pay type. With no refund listener the
        // click does nothing.
        if (onRefundListener != null) {
            int index = (int) v.getTag();
            OrderListModel.DataBean dataBean = getDatas().get(index);
            onRefundListener.onRefundListener(String.valueOf(dataBean.getId()), dataBean.getPay_type());
        }
    };
    /**
     * 取消订单事件
     */
    private View.OnClickListener cancelOrder = v -> {
        // This reports only the order's id, and nothing happens if no cancel listener is set.
        if (onCancelListener != null) {
            int index = (int) v.getTag();
            OrderListModel.DataBean dataBean = getDatas().get(index);
            onCancelListener.onCancel(String.valueOf(dataBean.getId()));
        }
    };
    /**
     * 支付订单事件
     */
    private View.OnClickListener pay = v -> {
        // This sends only the order's id to the pay listener, if one is set.
        if (onPayListener != null) {
            int index = (int) v.getTag();
            OrderListModel.DataBean dataBean = getDatas().get(index);
            onPayListener.onPay(String.valueOf(dataBean.getId()));
        }
    };
    /**
     * 物流查看事件
     */
    private View.OnClickListener logistics = v -> {
        // No outside listener is needed here: the logistics screen gets the express number, and
        // also the first product's image when the order has goods.
        BaseArgument argument = new BaseArgument();
        int index = (int) v.getTag();
        argument.argStr = getDatas().get(index).getExpress_num();
        if (getDatas().get(index).getGoods().size() > 0) {
            argument.argStr1 = getDatas().get(index).getGoods().get(0).getGoods_img();
        }
        startActivity(LogisticsActivity.class, argument);
    };
    /**
     * 确认收货事件
     */
    private View.OnClickListener confirmReceipt = v -> {
        // This passes the order id to the confirm-receipt listener, if one is set.
        if (onConfirmReceiptListener != null) {
            int index = (int) v.getTag();
            OrderListModel.DataBean dataBean = getDatas().get(index);
            onConfirmReceiptListener.onConfirmReceipt(String.valueOf(dataBean.getId()));
        }
    };

    /**
     * 订单评论
     */
    private View.OnClickListener orderComment = v -> {
        // The whole order object goes to the comment screen, so the order bean must be
        // Serializable or the cast throws.
        BaseArgument argument = new BaseArgument();
        int index = (int) v.getTag();
        argument.obj = (Serializable) getDatas().get(index);
        startActivity(OrderCommentActivity.class, argument);
    };

    /**
     * 取消订单事件接口
     */
    public interface OnCancelListener {
        /**
         * This receives the order id as a decimal string.
         */
        void onCancel(String id);
    }

    /**
     * 退款事件接口
     */
    public interface OnRefundListener {
        /**
         * This receives the order id as a string and the order's pay type unchanged.
         */
        void onRefundListener(String id, String payType);
    }

    /**
     * 支付订单事件接口
     */
    public interface OnPayListener {
        /**
         * This receives the id of the order to pay, as a string.
         */
        void onPay(String id);
    }

    /**
     * 确认收货订单事件接口
     */
    public interface OnConfirmReceiptListener {
        /**
         * This receives the id of the order whose receipt is confirmed, as a string.
         */
        void onConfirmReceipt(String id);
    }
}
