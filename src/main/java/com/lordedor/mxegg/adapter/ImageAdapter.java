package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;

import java.util.List;

/**
 * Grid of picked image URLs. Null or empty entries show the add-image button instead of a photo,
 * and they have no delete button.
 */
public class ImageAdapter extends BaseRecyclerAdapter<String> {

    public ImageAdapter(Context context, List<String> stringList) {
        super(context, R.layout.item_image, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            holder.setVisible(R.id.iv_delete, View.GONE);
            GlideHelper.with(mContext, R.mipmap.ic_add_image).fitCenter().into((ImageView) holder.getView(R.id.iv_image));
        } else {
            // Photos use centerCrop and the add icon uses fitCenter, so the icon is not cropped.
            GlideHelper.with(mContext, url).centerCrop().into((ImageView) holder.getView(R.id.iv_image));
            holder.setVisible(R.id.iv_delete, View.VISIBLE);
        }

        holder.setOnClickListener(R.id.iv_delete, v -> {
            getDatas().remove(position);
            notifyItemRemoved(position);
            // If fewer than three entries remain and there is no add slot, one goes back at the
            // front. For example, deleting one of three photos leaves two photos plus the add
            // slot.
            if (getDatas().size() < 3 && !getDatas().contains("")) {
                getDatas().add(0, "");
                notifyItemInserted(0);
            }
            // The full rebind runs after the remove/insert animations, so each row's delete
            // listener gets its current position again.
            new Handler().postDelayed(this::notifyDataSetChanged, 500);

        });
    }

}
