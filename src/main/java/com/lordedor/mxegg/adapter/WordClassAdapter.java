package com.lordedor.mxegg.adapter;

import android.content.Context;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.WordClassModel;

/**
 * Word class rows show only the class name, using the item_word_class layout.
 */
public class WordClassAdapter extends BaseRecyclerAdapter<WordClassModel.DataBean> {
    public WordClassAdapter(Context context) {
        super(context, R.layout.item_word_class);
    }

    @Override
    protected void convert(ViewHolder holder, WordClassModel.DataBean dataBean, int position) {
        holder.setText(R.id.tv_title,dataBean.getName());
    }
}
