package com.lordedor.mxegg.ui.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordedor.mxegg.R;

/**
 * Copies each bound view into the matching activity field by id. unbind() sets those fields back
 * to null.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // With no source view, lookups run under the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.tvLookOrder = Utils.findRequiredViewAsType(source, R.id.tv_lookOrder, "field 'tvLookOrder'", TextView.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancelOrder, "field 'tvCancelOrder'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_payResult, "field 'tvPayResult'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tvOrderId'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvReName = Utils.findRequiredViewAsType(source, R.id.tv_reName, "field 'tvReName'", TextView.class);
    target.tvReAddress = Utils.findRequiredViewAsType(source, R.id.tv_reAddress, "field 'tvReAddress'", TextView.class);
    target.ll_reAddress = Utils.findRequiredViewAsType(source, R.id.ll_reAddress, "field 'll_reAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Bindings can be cleared only once. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a repeated call fails even if clearing the fields were
    // interrupted.
    this.target = null;

    target.tvLookOrder = null;
    target.tvCancelOrder = null;
    target.tvPay = null;
    target.tvPayResult = null;
    target.tvOrderId = null;
    target.tvTotalPrice = null;
    target.tvPayType = null;
    target.tvReName = null;
    target.tvReAddress = null;
    target.ll_reAddress = null;
  }
}
