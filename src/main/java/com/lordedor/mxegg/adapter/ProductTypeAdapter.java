/*
 * Shows product type titles as a single-choice list. selectIndex holds the chosen row, and
 * getSelectTyep returns its title.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.lordedor.mxegg.R;

import java.util.List;

public class ProductTypeAdapter extends BaseRecyclerAdapter<String> {

    public ProductTypeAdapter(Context context, List<String> stringList) {
        super(context, R.layout.item_product_type, stringList);
    }

    /**
     * This starts at 0, so the first type is selected until a click changes it. getSelectTyep
     * therefore needs a non-empty list.
     */
    int selectIndex = 0;

    @Override
    protected void convert(ViewHolder holder, String title, int position) {
        if (selectIndex == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        ((TextView) holder.itemView).setText(title);
        // A click stores this row's bound position and rebinds every row. That moves the selected
        // state from the old row to the new one.
        holder.itemView.setOnClickListener(v -> {
            selectIndex = position;
            notifyDataSetChanged();
        });
    }

    public String getSelectTyep() {
        return getDatas().get(selectIndex);
    }

}
