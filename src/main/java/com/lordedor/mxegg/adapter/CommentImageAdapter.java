/*
 * Shows comment image URLs in item_comment_image cells and opens a full-screen preview of the
 * whole list on a tap, starting at the tapped image. The preview runs without a delete button.
 */
package com.lordedor.mxegg.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class CommentImageAdapter extends BaseRecyclerAdapter<String> {

    public CommentImageAdapter(Context context) {
        super(context, R.layout.item_comment_image);
    }

    public CommentImageAdapter(Context context, List<String> list) {
        super(context, R.layout.item_comment_image, list);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        GlideHelper.with(mContext, s).into((ImageView) holder.getView(R.id.img));

        holder.itemView.setOnClickListener(view -> {
            // The adapter's current data is copied into a new ArrayList, and that copy is what is
            // handed to the preview.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(getDatas());
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context for a tap to open the preview.
            PhotoPreview.builder()
                    .setPhotos(list)
                    .setCurrentItem(position)
                    .setShowDeleteButton(false)
                    .start((Activity) mContext);
        });

    }
}
