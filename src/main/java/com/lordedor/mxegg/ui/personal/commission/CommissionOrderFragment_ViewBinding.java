package com.lordedor.mxegg.ui.personal.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.widget.SimpleSwipeRefreshLayout;
import com.lordedor.mxegg.R;

/**
 * Binds rvData and refreshLayout by id and clears both on unbind.
 */
public class CommissionOrderFragment_ViewBinding implements Unbinder {
  private CommissionOrderFragment target;

  @UiThread
  public CommissionOrderFragment_ViewBinding(CommissionOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another view type. The quoted
    // field name appears in that message.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SimpleSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionOrderFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
  }
}
