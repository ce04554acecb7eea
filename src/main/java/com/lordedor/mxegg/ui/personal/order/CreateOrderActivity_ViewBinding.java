package com.lordedor.mxegg.ui.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordedor.mxegg.R;

/**
 * Looks up each view by id and stores it on the activity. findRequiredView throws when an id is
 * missing from the layout.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View btAddView;
  private View tvNowBuyView;
  private View llConsignView;
  private View llWxPayView;
  private View llZfbPayView;

  /**
   * Binds against the activity's decor view, so the whole window is searched.
   */
  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // Every clickable view forwards to onViewClicked through a debouncing listener. The handler
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nowBuy, "field 'tvNowBuy' and method 'onViewClicked'");
    target.tvNowBuy = Utils.castView(view, R.id.tv_nowBuy, "field 'tvNowBuy'", TextView.class);
    tvNowBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConsignName = Utils.findRequiredViewAsType(source, R.id.tv_consignName, "field 'tvConsignName'", TextView.class);
    target.tvConsignPhone = Utils.findRequiredViewAsType(source, R.id.tv_consignPhone, "field 'tvConsignPhone'", TextView.class);
    target.tvConsignAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignAddress, "field 'tvConsignAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_consign, "field 'llConsign' and method 'onViewClicked'");
    target.llConsign = Utils.castView(view, R.id.ll_consign, "field 'llConsign'", LinearLayout.class);
    llConsignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rvProduct, "field 'rvProduct'", RecyclerView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_productPrice, "field 'tvProductPrice'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'tvFare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wxPay, "field 'llWxPay' and method 'onViewClicked'");
    target.llWxPay = Utils.castView(view, R.id.ll_wxPay, "field 'llWxPay'", LinearLayout.class);
    llWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfbPay, "field 'llZfbPay' and method 'onViewClicked'");
    target.llZfbPay = Utils.castView(view, R.id.ll_zfbPay, "field 'llZfbPay'", LinearLayout.class);
    llZfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.cbWxPay = Utils.findRequiredViewAsType(source, R.id.cb_wxPay, "field 'cbWxPay'", CheckBox.class);
    target.cbZfbPay = Utils.findRequiredViewAsType(source, R.id.cb_zfbPay, "field 'cbZfbPay'", CheckBox.class);
  }

  /**
   * Can be called only once. A second call throws because the target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind attempt fails fast.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.btAdd = null;
    target.tvNowBuy = null;
    target.tvConsignName = null;
    target.tvConsignPhone = null;
    target.tvConsignAddress = null;
    target.llConsign = null;
    target.rvProduct = null;
    target.tvProductPrice = null;
    target.tvFare = null;
    target.llWxPay = null;
    target.llZfbPay = null;
    target.edRemark = null;
    target.tvTotalPrice = null;
    target.cbWxPay = null;
    target.cbZfbPay = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    btAddView.setOnClickListener(null);
    btAddView = null;
    tvNowBuyView.setOnClickListener(null);
    tvNowBuyView = null;
    llConsignView.setOnClickListener(null);
    llConsignView = null;
    llWxPayView.setOnClickListener(null);
    llWxPayView = null;
    llZfbPayView.setOnClickListener(null);
    llZfbPayView = null;
  }
}
