/*
 * Draws a vertical timeline of logistics entries, each with a reformatted time and a status text.
 * The icon and connector lines of a row depend on whether it is first, last or in between.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.view.View;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.DateUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.LogisticsData;

public class LogisticsAdapter extends BaseRecyclerAdapter<LogisticsData> {

    public LogisticsAdapter(Context context) {
        super(context, R.layout.item_logisrics);
    }

    @Override
    protected void convert(ViewHolder holder, LogisticsData dataBean, int position) {
        // This parses "yyyy-MM-dd HH:mm:ss" and shows month-day over hour:minute. For example,
        // "2020-03-05 14:07:30" becomes "03-05", a line break, then "14:07".
        holder.setText(R.id.tv_time, DateUtil.format(dataBean.getTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd\nHH:mm"));
        holder.setText(R.id.tv_status, dataBean.getContext());
        // The first row hides the connector above it and gets the accent colour and end icon. A
        // list of one item takes only this branch.
        if (position == 0) {
            holder.setVisible(R.id.view_Line1, View.INVISIBLE);
            holder.setVisible(R.id.view_Line2, View.VISIBLE);
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.colorAccent));
            holder.setImageResource(R.id.image_state, R.mipmap.ic_logistics_end);
        } else if (position == getItemCount() - 1) {
            holder.setVisible(R.id.view_Line1, View.VISIBLE);
            holder.setVisible(R.id.view_Line2, View.INVISIBLE);
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.textColor_small));
            holder.setImageResource(R.id.image_state, R.mipmap.ic_logistics_start);
        } else {
            holder.setVisible(R.id.view_Line1, View.VISIBLE);
            holder.setVisible(R.id.view_Line2, View.VISIBLE);
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.textColor_small));
            holder.setImageResource(R.id.image_state, R.mipmap.ic_logistics_index);

        }
    }

}
