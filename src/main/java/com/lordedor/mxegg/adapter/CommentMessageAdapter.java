/*
 * Renders comment-message rows with an image grid, avatar, name, date and content, and their look
 * depends on a message type set from outside. Only type 2 shows a delete icon and prefixes reply
 * text with the replied-to name; tapping delete reports the row position to OnItemDeleteLListener.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.CommentMessageModel;

public class CommentMessageAdapter extends BaseRecyclerAdapter<CommentMessageModel.DataBean> {
    /**
     * convert reads this on every bind, so set it before the list is bound; rows already on screen
     * keep their layout until they are bound again.
     */
    private int messageType;
    OnItemDeleteLListener onItemDeleteLListener;

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setOnItemDeleteLListener(OnItemDeleteLListener onItemDeleteLListener) {
        this.onItemDeleteLListener = onItemDeleteLListener;
    }

    public CommentMessageAdapter(Context context) {
        super(context, R.layout.item_comment_message);
    }

    @Override
    protected void convert(ViewHolder holder, CommentMessageModel.DataBean dataBean, int position) {

        RecyclerView recyclerView = holder.getView(R.id.rvImage);
        // A recycled row keeps its nested CommentImageAdapter and only takes the new image list; a
        // fresh row gets a three-column grid and a new adapter.
        CommentImageAdapter imageAdapter = (CommentImageAdapter) recyclerView.getAdapter();
        if (imageAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            imageAdapter = new CommentImageAdapter(mContext, dataBean.getImgArr());
            recyclerView.setAdapter(imageAdapter);
        } else {
            imageAdapter.setDatas(dataBean.getImgArr());
        }
        GlideHelper.with(mContext, dataBean.getUser_img(), 0).error(R.mipmap.ic_head).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, dataBean.getUser_name());
        holder.setText(R.id.id_date, dataBean.getCreated_at());
        if (messageType == 2) {
            holder.setVisible(R.id.iv_delete, View.VISIBLE);
            // A to_user_id of 0 marks a comment with no reply target and shows the bare content;
            // any other id shows the form 回复name：content.
            if (dataBean.getTo_user_id()==0) {
                holder.setText(R.id.tv_commentContent, dataBean.getContent());
            } else {
                holder.setText(R.id.tv_commentContent, "回复" + dataBean.getTo_user_name() + "：" + dataBean.getContent());
            }
        } else {
            holder.setText(R.id.tv_commentContent, dataBean.getContent());
            // For every other type the icon is hidden, so the user cannot reach the delete
            // listener set below.
            holder.setVisible(R.id.iv_delete, View.GONE);
        }

        holder.setOnClickListener(R.id.iv_delete, v -> {
            // With no listener registered, a delete tap does nothing.
            if (onItemDeleteLListener != null) {
                onItemDeleteLListener.onDelete(position);
            }
        });
    }

    public interface OnItemDeleteLListener {
        void onDelete(int position);
    }
}
