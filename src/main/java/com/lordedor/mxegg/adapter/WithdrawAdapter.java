package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.WithdrawModel;

public class WithdrawAdapter extends BaseRecyclerAdapter<WithdrawModel.DataBean> {
    public WithdrawAdapter(Context context) {
        super(context, R.layout.item_withdraw_list);
    }

    @Override
    protected void convert(ViewHolder holder, WithdrawModel.DataBean dataBean, int position) {
        holder.setText(R.id.tv_withdrawPrice,"￥"+dataBean.getTixian_price());
        holder.setText(R.id.tv_withdrawType,dataBean.getTixian_type());
        holder.setText(R.id.tv_withdrawDate,dataBean.getCreated_at());
        holder.setText(R.id.tv_withdrawStatus,dataBean.getStatusX());
        holder.setText(R.id.tv_number,dataBean.getOrder_num());
        // Only the exact status string "提现成功" gives green, and any other text gives red;
        // getStatusX() must not be null, since equals is called on it. Both branches set both
        // colors, so a recycled row never keeps the other color.
        if (dataBean.getStatusX().equals("提现成功")){
            holder.setTextColor(R.id.tv_withdrawPrice,ContextCompat.getColor(mContext,R.color.textColor_green));
            holder.setTextColor(R.id.tv_withdrawStatus,ContextCompat.getColor(mContext,R.color.textColor_green));
        }else {
            holder.setTextColor(R.id.tv_withdrawPrice,ContextCompat.getColor(mContext,R.color.textColor_red));
            holder.setTextColor(R.id.tv_withdrawStatus,ContextCompat.getColor(mContext,R.color.textColor_red));
        }
    }

}
