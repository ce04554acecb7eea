package com.lordedor.mxegg.ui.personal.subordinate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;

public class SubordinateFragment_ViewBinding implements Unbinder {
  private SubordinateFragment target;

  @UiThread
  public SubordinateFragment_ViewBinding(SubordinateFragment target, View source) {
    this.target = target;

    // Throws if the inflated layout has no view with this id or the view has the wrong type.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SimpleSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubordinateFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
  }
}
