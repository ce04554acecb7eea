/*
 * Shows the comment images of one good as thumbnails, with an empty string standing for an
 * add-image tile. Each filled tile has a delete button that removes its entry from the adapter's
 * own list. A removal can put the add tile back at the front, and a full rebind follows half a
 * second later.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;

import java.util.List;

public class ImageAdapter extends BaseRecyclerAdapter<String> {

    public ImageAdapter(Context context, List<String> stringList) {
        super(context, R.layout.item_image, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        // An empty entry is the add tile: it has no delete button, and its icon is fit-centered
        // instead of cropped.
        if (TextUtils.isEmpty(url)) {
            holder.setVisible(R.id.iv_delete, View.GONE);
            GlideHelper.with(mContext, R.mipmap.ic_add_image).fitCenter().into((ImageView) holder.getView(R.id.iv_image));
        } else {
            GlideHelper.with(mContext, url).centerCrop().into((ImageView) holder.getView(R.id.iv_image));
            holder.setVisible(R.id.iv_delete, View.VISIBLE);
        }

        holder.setOnClickListener(R.id.iv_delete, v -> {
            // The row's position now, since an earlier delete may have moved it since it was bound.
            int index = holder.getAdapterPosition();
            // NO_POSITION means the row is already leaving the list, so there is nothing to
            // remove.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            getDatas().remove(index);
            notifyItemRemoved(index);
            // This brings the add tile back once there is room. For example, deleting b from [a,
            // b, c] leaves [a, c]; two items with no "" gives [ "", a, c ].
            if (getDatas().size() < 3 && !getDatas().contains("")) {
                getDatas().add(0, "");
                notifyItemInserted(0);
            }
            // The full rebind runs after the remove/insert animations.
            new Handler().postDelayed(this::notifyDataSetChanged, 500);

        });
    }

}
