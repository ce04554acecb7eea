package com.lordedor.mxegg.ui.message.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;

/**
 * Binds the fragment's list and refresh views. Both must exist in the layout, or binding throws.
 */
public class VipMessageFragment_ViewBinding implements Unbinder {
  private VipMessageFragment target;

  @UiThread
  public VipMessageFragment_ViewBinding(VipMessageFragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SimpleSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipMessageFragment target = this.target;
    // Bindings can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
  }
}
