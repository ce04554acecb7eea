/*
 * Loads each product detail image URL into the row, where the item view itself is the ImageView.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;

import java.util.List;

public class ProductDetailsImageAdapter extends BaseRecyclerAdapter<String> {

    public ProductDetailsImageAdapter(Context context, List<String> imageList) {
        super(context, R.layout.item_product_details_image, imageList);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        GlideHelper.with(mContext, url).into(((ImageView) holder.itemView));
    }
}
