/*
 * ListView adapter over a list of T that recycles rows through ViewHolder. For a new row, getView
 * takes the view from createView, or inflates initLayoutId's layout if that returns null. It
 * stores the holder in the row's tag, then calls convert to bind the item at that position.
 * notifyDataSetChanged also reports the new item count to an optional listener. Helpers cover
 * resources, coloured spans and starting activities with a BaseArgument.
 */
package com.module.base.adapter.listview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * LibBase
 * <p>
 * 描述：基础adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Never null after construction or setData, since null is replaced by an empty ArrayList; the
     * given list is stored as is, so later changes to it show up after notifyDataSetChanged.
     */
    protected List<T> data;
    protected OnCustomClickListener onCustomClickListener;
    private OnDataSetChangedListener onDataSetChangedListener;

    public BaseListAdapter(Context context, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.mContext = context;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return this.data;
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    public void setOnDataSetChangedListener(OnDataSetChangedListener onDataSetChangedListener) {
        this.onDataSetChangedListener = onDataSetChangedListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // List.get throws for a position outside 0 to size minus one.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder from its tag, so convert must reset everything it may
        // have set for an earlier item.
        if (convertView == null) {
            View view = createView(mContext);
            if (view != null) {
                holder = ViewHolder.createViewHolder(mContext, view);
            } else {
                // initLayoutId is consulted only when a new row is built and createView returned
                // null.
                int layoutId = initLayoutId(position);
                holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
            }
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convert(holder, getItem(position), position);

        // The listener is reattached on every bind and captures the current position, so a
        // recycled row reports the item it now shows.
        if (onCustomClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCustomClickListener.onCustomClick(view, position);
                }
            });
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (onDataSetChangedListener != null) {
            // Runs after the base notification with the current size, for example 0 after
            // setData(null); setData reaches it too.
            onDataSetChangedListener.onDateSetChanged(getCount());
        }

    }

    protected String notNull(String str, String none) {
        return TextUtils.isEmpty(str) ? none : str;
    }

    protected int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    protected int getDimensionPixelSize(@DimenRes int dimenId) {
        return mContext.getResources().getDimensionPixelSize(dimenId);
    }

    protected float getDimension(@DimenRes int dimenId) {
        return mContext.getResources().getDimension(dimenId);
    }

    /**
     * For example, makeColorSpanString("Total: 12", 7, 9, color) colours "12"; text inserted at
     * the span's end takes the colour, text inserted at its start does not; indices outside the
     * string make setSpan throw.
     */
    protected CharSequence makeColorSpanString(String str, int startIndex, int endIndex, int color) {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    public void startActivity(Class activity) {
        this.startActivity(activity, null);
    }

    /**
     * Uses BaseFragment.ARGUMENT as the key, so the receiving screen reads the data under the same
     * key as fragment arguments.
     */
    public void startActivity(Class activity, BaseArgument data) {
        Intent it = new Intent(mContext, activity);
        if (data != null) {
            it.putExtra(BaseFragment.ARGUMENT, data);
        }
        mContext.startActivity(it);
    }

    /**
     * 设置adapter的自定义view
     *
     * @return Null不显示
     */
    protected abstract View createView(Context context);

    /**
     * 设置adapter布局
     */
    protected abstract int initLayoutId(int position);

    /**
     * 绑定数据
     */
    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Receives getCount() each time notifyDataSetChanged runs.
     */
    public interface OnDataSetChangedListener {
        void onDateSetChanged(int listSize);
    }

    public interface OnCustomClickListener {
        void onCustomClick(View v, int position);
    }
}
