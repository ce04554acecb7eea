package com.module.base.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;

import java.util.List;

/**
 * One item layout per adapter. When the data is empty and an empty layout is set, that layout is
 * the only row. When a load-more layout is set and there is data, it is shown as an extra last
 * row, and each time it is bound OnLoadMoreListener is asked for more.
 */
public abstract class BaseRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private final int layoutId;
    private int emptyLayoutId;
    private int loadMoreLayoutId;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        this(context, layoutId, null);
    }

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    /**
     * @param emptyLayoutId layout shown when there is no data; 0 for none (the default)
     */
    public void setEmptyView(@LayoutRes int emptyLayoutId) {
        if (this.emptyLayoutId != emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            notifyDataSetChanged();
        }
    }

    /**
     * @param loadMoreLayoutId footer layout; 0 removes the footer
     */
    public void setLoadMoreView(@LayoutRes int loadMoreLayoutId) {
        if (this.loadMoreLayoutId != loadMoreLayoutId) {
            this.loadMoreLayoutId = loadMoreLayoutId;
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private boolean showEmpty() {
        return mDatas.isEmpty() && emptyLayoutId != 0;
    }

    private boolean showLoadMore() {
        return !mDatas.isEmpty() && loadMoreLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        return mDatas.size() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        return position < mDatas.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent,
                viewType == TYPE_EMPTY ? emptyLayoutId : viewType == TYPE_LOAD_MORE ? loadMoreLayoutId : layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                convertEmptyView(holder);
                break;
            case TYPE_LOAD_MORE:
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMoreRequested();
                }
                break;
            default:
                if (mOnItemClickListener != null) {
                    setListener(holder);
                }
                convert(holder, mDatas.get(position), position);
        }
    }

    /**
     * Sends taps on a data row to mOnItemClickListener with the row's data index. Set before
     * convert, so a click listener that convert puts on the row wins.
     */
    private void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Binds the empty layout; nothing by default.
     */
    protected void convertEmptyView(ViewHolder holder) {
    }

    public void startActivity(Class activity, BaseArgument data) {
        Intent it = new Intent(mContext, activity);
        if (data != null) {
            it.putExtra(BaseFragment.ARGUMENT, data);
        }
        if (!(mContext instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(it);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
