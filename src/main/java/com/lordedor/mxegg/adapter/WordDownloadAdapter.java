package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.WordDownloadModel;

/**
 * Each downloadable entry shows its name and an image that GlideHelper loads into iv_image.
 */
public class WordDownloadAdapter extends BaseRecyclerAdapter<WordDownloadModel.DataBean> {
    public WordDownloadAdapter(Context context) {
        super(context, R.layout.item_word_download);
    }

    @Override
    protected void convert(ViewHolder holder, WordDownloadModel.DataBean dataBean, int position) {
        holder.setText(R.id.tv_title,dataBean.getName());
        GlideHelper.with(mContext,dataBean.getImg()).into((ImageView) holder.getView(R.id.iv_image));
    }
}
