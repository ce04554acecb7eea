/*
 * Renders comment rows with a comment count, a nested three-column image grid, and a like toggle
 * that updates the row at once. A like tap flips the selected state and moves the shown count by
 * one before telling OnItemLikeClickListener, so the row shows the change whether or not a
 * listener is set. The image grid reuses the CommentImageAdapter kept on the nested RecyclerView.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.CommentModel;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentModel.DataBean> {
    private OnItemLikeClickListener onItemLikeClickListener;

    public CommentListAdapter(Context context) {
        super(context, R.layout.item_comment_list);
    }

    public void setOnItemLikeClickListener(OnItemLikeClickListener onItemLikeClickListener) {
        this.onItemLikeClickListener = onItemLikeClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, CommentModel.DataBean commentModel, int position) {
        GlideHelper.with(mContext, commentModel.getUser_img(), 0).error(R.mipmap.ic_head).into((ImageView) holder.getView(R.id.iv_userHead));

        holder.setText(R.id.tv_userName, commentModel.getUser_name());
        holder.setText(R.id.tv_userId, "会员id：" + commentModel.getUser_id());
        TextView tv_like = holder.getView(R.id.tv_likeNum);
        tv_like.setText(String.valueOf(commentModel.getPraise_count()));
        // The starting like state is selected when is_praise is non-empty and not "0".
        if (!TextUtils.isEmpty(commentModel.getIs_praise()) && !commentModel.getIs_praise().equals("0")) {
            tv_like.setSelected(true);
        } else {
            tv_like.setSelected(false);
        }
        tv_like.setOnClickListener(v -> {
            try {
                int currentNum;
                // The new count comes from the text on screen, not from the model: selected with
                // 12 shown becomes unselected with 11, and unselected with 12 becomes selected
                // with 13.
                if (tv_like.isSelected()) {
                    // If the shown text is not a whole number, parsing throws before anything
                    // changes, so the tap leaves the state, the text and the listener untouched.
                    currentNum = Integer.valueOf(tv_like.getText().toString()) - 1;
                } else {
                    currentNum = Integer.valueOf(tv_like.getText().toString()) + 1;
                }
                tv_like.setSelected(!tv_like.isSelected());
                tv_like.setText(String.valueOf(currentNum));

                if (onItemLikeClickListener != null) {
                    onItemLikeClickListener.itemLike(position);
                }
            } catch (NumberFormatException e) {
            }
        });

        holder.setText(R.id.tv_commentContent, commentModel.getContent());

        holder.setText(R.id.tv_commentNum, String.valueOf(commentModel.getComment_count()));

        holder.setText(R.id.tv_date, commentModel.getCreated_at());

        RecyclerView recyclerView = holder.getView(R.id.rvImage);
        // A row whose nested RecyclerView already has an adapter is a recycled one; it gets only
        // the new image list instead of a new layout manager and adapter.
        CommentImageAdapter imageAdapter = (CommentImageAdapter) recyclerView.getAdapter();
        if (imageAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            imageAdapter = new CommentImageAdapter(mContext, commentModel.getImgArr());
            recyclerView.setAdapter(imageAdapter);
        } else {
            imageAdapter.setDatas(commentModel.getImgArr());
        }
        // The grid is hidden when the comment has no images, so rows without images take no space
        // for it.
        recyclerView.setVisibility(commentModel.getImgArr().size() == 0 ? View.GONE : View.VISIBLE);
    }

    public interface OnItemLikeClickListener {
        void itemLike(int position);
    }

}
