/*
 * Renders commission order rows: a nested product list, the order status, the recipient name, the
 * order number and a logistics link. The status label and the reward line depend on orderStatus
 * set from outside; status 3 shows the received label and a reward picked by the order's level.
 * The logistics tap opens LogisticsActivity with the express number and, when there is one, the
 * first product's image.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.base.BaseArgument;
import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.CommissionOrderModel;
import com.lordedor.mxegg.ui.personal.logistics.LogisticsActivity;

public class CommissionOrderAdapter extends BaseRecyclerAdapter<CommissionOrderModel.DataBean> {

    /**
     * One value covers every row, so set it before the list is bound.
     */
    private int orderStatus;

    public CommissionOrderAdapter(Context context) {
        super(context, R.layout.item_commission_order);
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(ViewHolder holder, CommissionOrderModel.DataBean dataBean, int position) {

        RecyclerView recyclerView = holder.getView(R.id.rvProduct);
        // A recycled row reuses its OrderListProductAdapter and only swaps in the new goods; a
        // fresh row gets a vertical list and a new adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new OrderListProductAdapter(mContext, dataBean.getGoods()));
        } else {
            ((OrderListProductAdapter) recyclerView.getAdapter()).setDatas(dataBean.getGoods());
        }
        if (orderStatus == 3) {
            holder.setText(R.id.tv_orderStatus, "已收货");
            holder.setVisible(R.id.tv_levelReward, View.VISIBLE);
            String tv_levelReward = "";
            // Level 1, 2 or 3 picks price1, price2 or price3; for example level 2 with a price2 of
            // 5 shows 奖励：￥5. Any other level leaves the reward text empty.
            switch (dataBean.getLevel()) {
                case 1:
                    tv_levelReward = "奖励：￥" + dataBean.getPrice1();
                    break;
                case 2:
                    tv_levelReward = "奖励：￥" + dataBean.getPrice2();
                    break;
                case 3:
                    tv_levelReward = "奖励：￥" + dataBean.getPrice3();
                    break;
            }
            holder.setText(R.id.tv_levelReward, tv_levelReward);
        } else {
            holder.setText(R.id.tv_orderStatus, "运输中");
            holder.setVisible(R.id.tv_levelReward, View.GONE);
        }
        holder.setText(R.id.tv_name, dataBean.getLink_name());
        holder.setText(R.id.tv_orderId, dataBean.getOrder_num());
        holder.setOnClickListener(R.id.tv_logistics, v -> {
            BaseArgument baseArgument = new BaseArgument();
            baseArgument.argStr = dataBean.getExpress_num();
            // The image argument is set only when the order has goods, so an empty goods list
            // leaves argStr1 unset.
            if (dataBean.getGoods().size() > 0) {
                baseArgument.argStr1 = dataBean.getGoods().get(0).getGoods_img();
            }
            startActivity(LogisticsActivity.class, baseArgument);
        });
    }
}
