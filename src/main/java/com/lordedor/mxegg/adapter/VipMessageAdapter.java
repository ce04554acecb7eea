package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.view.View;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.VipMessageModel;

public class VipMessageAdapter extends BaseRecyclerAdapter<VipMessageModel.DataBean> {
    public VipMessageAdapter(Context context) {
        super(context, R.layout.item_vipmessage);
    }

    @Override
    protected void convert(ViewHolder holder, VipMessageModel.DataBean dataBean, int position) {
        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_content, dataBean.getContent());
        // A null des_arr and an empty one both choose the date form; each branch sets the
        // visibility of both views, so a recycled row switches cleanly.
        if (dataBean.getDes_arr() != null && dataBean.getDes_arr().size() > 0) {
            holder.setVisible(R.id.tv_messageContent, View.VISIBLE);
            holder.setVisible(R.id.ll_date, View.GONE);
            StringBuffer stringBuffer = new StringBuffer();
            // Newlines go only between entries, so the entries "a" and "b" become "a\nb" with no
            // trailing break.
            for (int i = 0; i < dataBean.getDes_arr().size(); i++) {
                if (i > 0) {
                    stringBuffer.append("\n");
                }
                stringBuffer.append(dataBean.getDes_arr().get(i));
            }
            holder.setText(R.id.tv_messageContent,stringBuffer);
        } else {
            holder.setVisible(R.id.tv_messageContent, View.GONE);
            holder.setVisible(R.id.ll_date, View.VISIBLE);
            holder.setText(R.id.tv_date, dataBean.getCreated_at());
        }
    }
}
