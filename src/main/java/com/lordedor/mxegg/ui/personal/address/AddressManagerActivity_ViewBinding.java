package com.lordedor.mxegg.ui.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordedor.mxegg.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
   private AddressManagerActivity target;

   private View btAddAddressView;

   @UiThread
   public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
      // Binds against the decor view, so ids are looked up in the whole window.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
      this.target = target;

      View view;
      // Throws if the layout lacks this view; the text names the field and method in that error.
      view = Utils.findRequiredView(source, R.id.bt_addAddress, "field 'btAddAddress' and method 'onViewClicked'");
      target.btAddAddress = Utils.castView(view, R.id.bt_addAddress, "field 'btAddAddress'", Button.class);
      btAddAddressView = view;
      // Quick repeat taps are dropped instead of each opening the edit page.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked();
         }
      });
      target.rvDate = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvDate'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AddressManagerActivity target = this.target;
      // Clearing target first makes a second unbind fail immediately.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.btAddAddress = null;
      target.rvDate = null;

      btAddAddressView.setOnClickListener(null);
      btAddAddressView = null;
   }
}
