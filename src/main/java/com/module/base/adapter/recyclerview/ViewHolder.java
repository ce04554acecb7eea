/*
 * Holder for RecyclerView rows that caches each child view after its first lookup by id, so
 * binding the same row again skips findViewById. The setters look a view up through that cache,
 * change one property and return the holder, so calls can be chained. Instances are made only
 * through the static factory, which inflates the row layout.
 */
package com.module.base.adapter.recyclerview;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of a BaseRecyclerAdapter; finds its views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; entries live as long as the holder, which is reused across data rows.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View itemView) {
        super(itemView);
    }

    static ViewHolder createViewHolder(ViewGroup parent, int layoutId) {
        // Uses the parent's context so the row picks up the list's theme.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id missing from the row yields null, which is cached; get then returns null
            // again, so the lookup repeats every call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong view type surfaces as ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The id must belong to a TextView or subclass.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setTextColor(int viewId, @ColorInt int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, @DrawableRes int resId) {
        // The id must belong to an ImageView.
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Sets the tag of the view with this id.
     */
    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
