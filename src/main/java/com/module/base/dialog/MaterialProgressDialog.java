package com.module.base.dialog;

import android.app.Dialog;
import android.content.Context;

import com.module.base.R;

/**
 * A small untitled dialog holding only a spinner.
 */
public class MaterialProgressDialog extends Dialog {

    public MaterialProgressDialog(Context context) {
        super(context, R.style.BaseProgressDialog);
        setContentView(R.layout.base_dialog_progress);
    }
}
