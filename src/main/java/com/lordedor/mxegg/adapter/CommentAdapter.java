/*
 * Renders comment rows with avatar, user name, member id, like count, content and date, and
 * reports like taps back to the caller through a listener. The adapter itself does not change the
 * like state or count on a tap; it only passes the row position to OnItemLikeClickListener.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.CommentModel;

public class CommentAdapter extends BaseRecyclerAdapter<CommentModel.DataBean> {
    private OnItemLikeClickListener onItemLikeClickListener;

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment);
    }

    public void setOnItemLikeClickListener(OnItemLikeClickListener onItemLikeClickListener) {
        this.onItemLikeClickListener = onItemLikeClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, CommentModel.DataBean commentModel, int position) {
        // The avatar falls back to the ic_head image when loading fails.
        GlideHelper.with(mContext, commentModel.getUser_img(), 0).error(R.mipmap.ic_head).into((ImageView) holder.getView(R.id.iv_userHead));

        holder.setText(R.id.tv_userName, commentModel.getUser_name());
        holder.setText(R.id.tv_userId, "会员id：" + commentModel.getUser_id());

        TextView tv_like = holder.getView(R.id.tv_like);
        tv_like.setText(String.valueOf(commentModel.getPraise_count()));
        // The like icon shows as selected when is_praise is any non-empty value other than "0";
        // null, empty or "0" all leave it unselected.
        if (!TextUtils.isEmpty(commentModel.getIs_praise()) && !commentModel.getIs_praise().equals("0")) {
            tv_like.setSelected(true);
        } else {
            tv_like.setSelected(false);
        }
        tv_like.setOnClickListener(v -> {
            // With no listener registered, a like tap does nothing.
            if (onItemLikeClickListener != null) {
                onItemLikeClickListener.itemLike(position);
            }
        });

        holder.setText(R.id.tv_commentContent, commentModel.getContent());

        holder.setText(R.id.tv_date, commentModel.getCreated_at());
    }

    public interface OnItemLikeClickListener {
        void itemLike(int position);
    }

}
