/*
 * A bottom dialog offering two payment choices as mutually exclusive check boxes. Tapping either
 * box or its surrounding row checks that box and unchecks the other. The pay button reports the
 * choice to the listener, if one was set, and then dismisses. Tapping outside cancels without
 * reporting anything.
 */
package com.lordedor.mxegg.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridLayout;

import com.lordedor.mxegg.R;

public class SelectPayTypeDialog extends DialogFragment {
    OnSelectPayTypeListener onSelectPayType;

    public void setOnSelectPayTypeListener(OnSelectPayTypeListener onSelectPayType) {
        this.onSelectPayType = onSelectPayType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_paytype, new GridLayout(getActivity()), false);
        CheckBox cb_wxPay = contentView.findViewById(R.id.cb_wxPay);
        CheckBox cb_zfbPay = contentView.findViewById(R.id.cb_zfbPay);
        // Each handler sets both boxes explicitly. A click on a box that is already checked
        // therefore keeps it checked instead of toggling it off.
        cb_wxPay.setOnClickListener(v -> {
            cb_wxPay.setChecked(true);
            cb_zfbPay.setChecked(false);
        });
        cb_zfbPay.setOnClickListener(v -> {
            cb_wxPay.setChecked(false);
            cb_zfbPay.setChecked(true);
        });
        contentView.findViewById(R.id.ll_wxPay).setOnClickListener(v -> {
            cb_wxPay.setChecked(true);
            cb_zfbPay.setChecked(false);
        });
        contentView.findViewById(R.id.ll_zfbPay).setOnClickListener(v -> {
            cb_wxPay.setChecked(false);
            cb_zfbPay.setChecked(true);
        });
        contentView.findViewById(R.id.bt_newPay).setOnClickListener(v -> {
            if (onSelectPayType != null) {
                // The result is 0 only when cb_wxPay is checked. Any other state reports 1,
                // including neither box being checked.
                onSelectPayType.onPayType(cb_wxPay.isChecked() ? 0 : 1);
            }
            dismiss();
        });

        Dialog mDialog = new Dialog(getActivity(), R.style.ActionSheet);
        // The requested minimum width is far beyond any screen, so the content takes as much width
        // as the window allows.
        contentView.setMinimumWidth(10000);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(contentView);
        return mDialog;
    }

    public interface OnSelectPayTypeListener {
        /**
         * @param type 0:微信，1：支付宝
         */
        void onPayType(int type);
    }
}
