package com.lordedor.mxegg.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordedor.mxegg.R;

/**
 * Binds MessageFragment's views by id and sends clicks on the three rows to onViewClicked.
 */
public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    private View view2131231069;
    private View view2131231054;
    private View view2131231053;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        // findRequired calls throw if the id is missing from the layout or has the wrong type. The
        // quoted text names the field in that error.
        target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
        target.tvVipLastTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_lastTime, "field 'tvVipLastTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_vipMessage, "field 'rlVipMessage' and method 'onViewClicked'");
        target.rlVipMessage = Utils.castView(view, R.id.rl_vipMessage, "field 'rlVipMessage'", RelativeLayout.class);
        // Kept so that unbind can detach this listener.
        view2131231069 = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCustomerLastTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_lastTime, "field 'tvCustomerLastTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_customerMessage, "field 'rlCustomerMessage' and method 'onViewClicked'");
        target.rlCustomerMessage = Utils.castView(view, R.id.rl_customerMessage, "field 'rlCustomerMessage'", RelativeLayout.class);
        view2131231054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
        target.tvCommentLastTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_lastTime, "field 'tvCommentLastTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_commentMessage, "field 'rlCommentMessage' and method 'onViewClicked'");
        target.rlCommentMessage = Utils.castView(view, R.id.rl_commentMessage, "field 'rlCommentMessage'", RelativeLayout.class);
        view2131231053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        target.tvVipNotice = Utils.findRequiredViewAsType(source, R.id.tv_vipNotice, "field 'tvVipNotice'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws. target is cleared before the fields so a repeat call always
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVipTitle = null;
        target.tvVipLastTime = null;
        target.rlVipMessage = null;
        target.tvCustomerLastTime = null;
        target.rlCustomerMessage = null;
        target.tvCommentTitle = null;
        target.tvCommentLastTime = null;
        target.rlCommentMessage = null;
        target.tvCustomer = null;
        target.tvVipNotice = null;
        target.tvComment = null;

        // Removing the listeners stops the row views from holding the fragment after unbind.
        view2131231069.setOnClickListener(null);
        view2131231069 = null;
        view2131231054.setOnClickListener(null);
        view2131231054 = null;
        view2131231053.setOnClickListener(null);
        view2131231053 = null;
    }
}
