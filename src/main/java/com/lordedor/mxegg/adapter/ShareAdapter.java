/*
 * Binds a caller-supplied list of ShareItemBean entries into item_share rows, each with one icon
 * and one label; the base adapter holds the list and calls convert for each position it shows.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.ShareItemBean;

import java.util.List;

public class ShareAdapter extends BaseRecyclerAdapter<ShareItemBean> {

    public ShareAdapter(Context context, List<ShareItemBean> data) {
        super(context, R.layout.item_share, data);
    }

    @Override
    protected void convert(ViewHolder holder, ShareItemBean shareItemBean, int position) {
        holder.setImageResource(R.id.iv_head, shareItemBean.getImgId());
        holder.setText(R.id.tv_share_item, shareItemBean.getName());
    }

}
