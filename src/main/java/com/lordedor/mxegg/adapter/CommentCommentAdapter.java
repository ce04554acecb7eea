/*
 * Renders replies to a comment: avatar, name, date and a reply line naming the user being
 * answered. The reply text goes through Html.fromHtml so that only the name span is styled.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.CommentDetailsModel;

public class CommentCommentAdapter extends BaseRecyclerAdapter<CommentDetailsModel.DataBean> {

    public CommentCommentAdapter(Context context) {
        super(context, R.layout.item_comment_comment);
    }

    @Override
    protected void convert(ViewHolder holder, CommentDetailsModel.DataBean dataBean, int position) {
        // A failed avatar load falls back to the ic_head image.
        GlideHelper.with(mContext, dataBean.getUser_img(), 0).error(R.mipmap.ic_head).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, dataBean.getUser_name());
        StringBuffer content = new StringBuffer();
        // Built as HTML so fromHtml can color the replied-to name orange, giving "回复name：content".
        // The user's own text is escaped, so it shows as typed.
        content.append("回复").append("<font color='#ffa243'>").append(TextUtils.htmlEncode(dataBean.getTo_user_name())).append("</font>").append("：").append(TextUtils.htmlEncode(dataBean.getContent()));
        // fromHtml turns the markup into a styled span and turns the escaped entities back into
        // the characters that were typed.
        holder.setText(R.id.tv_commentContent, Html.fromHtml(content.toString()));
        // The creation time is shown as the string the model returns, with no formatting here.
        holder.setText(R.id.tv_commentDate, dataBean.getCreated_at());
    }
}
