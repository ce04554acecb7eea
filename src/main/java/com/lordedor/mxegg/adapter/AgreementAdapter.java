/*
 * Shows a list of plain strings, one per item_agreement row, by setting each string as the text of
 * that row's tv_des view.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;

public class AgreementAdapter extends BaseRecyclerAdapter<String> {

    public AgreementAdapter(Context context) {
        super(context, R.layout.item_agreement);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_des, s);
    }
}
