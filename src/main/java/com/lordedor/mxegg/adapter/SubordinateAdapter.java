package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.SubordinateModel;

public class SubordinateAdapter extends BaseRecyclerAdapter<SubordinateModel.DataBean> {
    public SubordinateAdapter(Context context) {
        super(context, R.layout.item_subordinate);
    }

    @Override
    protected void convert(ViewHolder holder, SubordinateModel.DataBean dataBean, int position) {
        holder.setText(R.id.tv_name,dataBean.getName());
        holder.setText(R.id.tv_id,"会员id："+dataBean.getId());
        // The phone shows only when getIs_open() is 1; otherwise the text is set to empty so a
        // recycled row cannot keep another member's number.
        if (dataBean.getIs_open() == 1) {
            holder.setText(R.id.tv_phone, dataBean.getMobile());
        } else {
            holder.setText(R.id.tv_phone, "");
        }

        // If the avatar fails to load, error() puts ic_head in its place.
        GlideHelper.with(mContext, dataBean.getImg(), 0)
                .error(R.mipmap.ic_head)
                .into((ImageView) holder.getView(R.id.iv_head));
    }
}
