/*
 * Lists the names of products that are short in stock, one per row, each numbered from one.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.widget.TextView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;

import java.util.ArrayList;

public class InventoryShortageAdapter extends BaseRecyclerAdapter<String> {

    public InventoryShortageAdapter(Context context, ArrayList<String> productNames) {
        super(context, R.layout.item_inventory_shortage, productNames);
    }

    /**
     * The item view itself is the TextView. Numbering is 1-based, so position 0 shows "1、"
     * followed by the name.
     */
    @Override
    protected void convert(ViewHolder holder, String productName, int position) {
        ((TextView) holder.itemView).setText((position + 1) + "、" + productName);
    }
}
