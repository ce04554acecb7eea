/*
 * Row holder for a ListView adapter: it wraps one row view, either one it is given or one inflated
 * from a layout, and hands it back for binding.
 */
package com.module.base.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseListAdapter row, kept in the row view's tag.
 */
public class ViewHolder {
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    static ViewHolder createViewHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated against parent so the row's layout parameters apply, but not attached; the list
        // adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return convertView;
    }
}
