/*
 * Binds a ranking list of people, with name, avatar, order count, person count and reward total.
 * The top three rows show a medal image, and every other row shows its 1-based rank number.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.RankModel;

public class RankAdapter extends BaseRecyclerAdapter<RankModel.DataBean> {

    public RankAdapter(Context context) {
        super(context, R.layout.item_rank);
    }

    @Override
    protected void convert(ViewHolder holder, RankModel.DataBean rankModel, int position) {
        holder.setText(R.id.tv_name, rankModel.getName());
        // If the avatar fails to load, the default head image shows instead.
        GlideHelper.with(mContext, rankModel.getImg(), 0).error(R.mipmap.ic_head).into((ImageView) holder.getView(R.id.iv_head));
        // The rank text is cleared first because a recycled top-three row would otherwise keep the
        // number from an earlier bind.
        holder.setText(R.id.tv_rank, "");
        holder.setText(R.id.tv_content, "提成订单：" + rankModel.getOrder_count() + "个");
        // The HTML colours only the person count. For example, a count of 5 and a total of 20 show
        // an orange "5人" followed by the reward text and "20元".
        holder.setText(R.id.tv_content1, Html.fromHtml("<font color='#ffa243'>" + rankModel.getCount() + "人</font>&nbsp;&nbsp;奖励：￥" + rankModel.getAll_money() + "元"));
        switch (position) {
            case 0:
                holder.setVisible(R.id.iv_rank, View.VISIBLE);
                holder.setImageResource(R.id.iv_rank, R.mipmap.ic_rank_1);
                break;
            case 1:
                holder.setVisible(R.id.iv_rank, View.VISIBLE);
                holder.setImageResource(R.id.iv_rank, R.mipmap.ic_rank_2);
                break;
            case 2:
                holder.setVisible(R.id.iv_rank, View.VISIBLE);
                holder.setImageResource(R.id.iv_rank, R.mipmap.ic_rank_3);
                break;
            // Rows from the fourth on hide the medal but keep its space, and show position + 1.
            // Position 3, for example, shows "4".
            default:
                holder.setVisible(R.id.iv_rank, View.INVISIBLE);
                holder.setText(R.id.tv_rank, String.valueOf(position + 1));
                break;
        }
    }
}
