/*
 * Base for RecyclerView adapters in this module: it keeps the context, the data list and a row
 * click listener that subclasses read directly. A null list is replaced with an empty one, so
 * subclasses can size and index the data without null checks.
 */
package com.module.base.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context, the data list (the caller's own list, not a copy) and the row click
 * listener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setDatas(List<T> datas) {
        // Replaces the reference outright and redraws every row.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        // The live list; callers who change it must notify the adapter themselves.
        return mDatas;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the data, including footer or
        // empty rows.
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
