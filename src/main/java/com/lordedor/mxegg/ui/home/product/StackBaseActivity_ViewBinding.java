package com.lordedor.mxegg.ui.home.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lordedor.mxegg.R;

public class StackBaseActivity_ViewBinding implements Unbinder {
    private StackBaseActivity target;

    @UiThread
    public StackBaseActivity_ViewBinding(StackBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StackBaseActivity_ViewBinding(StackBaseActivity target, View source) {
        this.target = target;

        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.llHomeBanner = Utils.findRequiredViewAsType(source, R.id.ll_homeBanner, "field 'llHomeBanner'", LinearLayout.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StackBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.convenientBanner = null;
        target.llHomeBanner = null;
        target.rvProduct = null;
    }
}
