/*
 * Lists the goods of an order for commenting. Each row has a text field whose edits are written
 * straight into its GoodBean, and a nested horizontal ImageAdapter over that bean's comment image
 * list. Taps on a nested image are passed up through one listener, with both the good's position
 * and the image's position.
 */
package com.lordedor.mxegg.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.module.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.module.base.adapter.recyclerview.ViewHolder;
import com.module.base.util.GlideHelper;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.GoodBean;

import java.util.ArrayList;

public class OrderCommentAdapter extends BaseRecyclerAdapter<GoodBean> {

    public void setOnImageAdapterItemClickListener(OnImageAdapterItemClickListener onImageAdapterItemClickListener) {
        this.onImageAdapterItemClickListener = onImageAdapterItemClickListener;
    }

    /**
     * This is null until it is set, and while it is null image taps do nothing.
     */
    OnImageAdapterItemClickListener onImageAdapterItemClickListener;

    public OrderCommentAdapter(Context context) {
        super(context, R.layout.item_order_comment);
    }

    @Override
    protected void convert(ViewHolder holder, GoodBean goodsBean, int position) {
        holder.setText(R.id.tv_title, goodsBean.getGoods_name());
        holder.setText(R.id.tv_num, "x" + goodsBean.getGoods_num());
        holder.setText(R.id.tv_price, "￥" + goodsBean.getGoods_price());
        EditText ed_content = holder.getView(R.id.ed_content);
        // A recycled row still holds the watcher of the good it showed before. It goes before this
        // good's own comment is shown, so typing writes into this good alone.
        ed_content.removeTextChangedListener((TextWatcher) ed_content.getTag());
        // The text is set while no watcher is attached. Because of that, filling in the saved
        // comment is not written back to any bean.
        ed_content.setText(goodsBean.getCommentContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                goodsBean.setCommentContent(s.toString());
            }
        };
        ed_content.addTextChangedListener(watcher);
        // The tag keeps this watcher so the next bind of this row can remove it.
        ed_content.setTag(watcher);

        GlideHelper.with(mContext, goodsBean.getGoods_img()).into((ImageView) holder.getView(R.id.iv_image));
        RecyclerView recyclerView = holder.getView(R.id.rvData);
        // A recycled row already has its nested adapter, so only the data is swapped in. A fresh
        // row gets its layout manager and adapter once.
        ImageAdapter adapter = (ImageAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

            // An empty image list gets one "" entry so the add tile shows. This changes the bean's
            // own list.
            if (goodsBean.getCommentImageUrl().size() == 0) {
                goodsBean.getCommentImageUrl().add("");
            }
            adapter = new ImageAdapter(mContext, goodsBean.getCommentImageUrl());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDatas(new ArrayList<>());
            if (goodsBean.getCommentImageUrl().size() == 0) {
                goodsBean.getCommentImageUrl().add("");
            }
            adapter.setDatas(goodsBean.getCommentImageUrl());
        }
        // This is set again on every bind, so it reports the outer position of the current bind
        // together with the inner image position.
        adapter.setOnItemClickListener((view, holder1, position1) -> {
            if (onImageAdapterItemClickListener != null) {
                onImageAdapterItemClickListener.onItemClick(view, holder, position, position1);
            }

        });
    }

    /**
     * The receiver of nested image taps: parentPositon is the good's row and positon is the image
     * index within it.
     */
    public interface OnImageAdapterItemClickListener {
        public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int parentPositon, int positon);
    }
}
