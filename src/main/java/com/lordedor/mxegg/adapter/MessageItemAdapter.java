/*
 * Shows key/value rows, each built from a string array whose first element is the key and whose
 * other elements make the value.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;

import java.util.List;

public class MessageItemAdapter extends BaseRecyclerAdapter<String[]> {

    public MessageItemAdapter(Context context, List<String[]> strings) {
        super(context, R.layout.item_message_item, strings);
    }

    @Override
    protected void convert(ViewHolder holder, String[] strings, int position) {
        holder.setText(R.id.tv_key, strings[0]);
        if (strings.length == 2) {
            holder.setText(R.id.tv_val, strings[1]);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 1; i < strings.length; i++) {
                stringBuffer.append(strings[i]);
            }
            holder.setText(R.id.tv_val, stringBuffer.toString());
        }
    }

}
