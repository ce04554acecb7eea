/*
 * Shows short toasts whose custom layout pairs an icon with the message. The two public calls
 * differ only in the icon they pass to the shared builder.
 */
package com.module.base.custom;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.base.R;

/**
 * Short toasts with a success or warning icon. Any context works, the application's included.
 */
public class CustomToast {

    public static void showWarnToast(Context context, String msg) {
        show(context, msg, R.mipmap.base_ic_toast_warn);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg, R.mipmap.base_ic_toast_success);
    }

    private static void show(Context context, String msg, @DrawableRes int icon) {
        // The application context keeps the toast from holding a screen that may close first.
        Context app = context.getApplicationContext();
        Toast toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
        // Inflated with no parent, so the layout's root parameters are not applied.
        View view = LayoutInflater.from(app).inflate(R.layout.base_toast, null);
        ((ImageView) view.findViewById(R.id.base_toast_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.base_toast_text)).setText(msg);
        // The custom view replaces the default text view, so the message set by makeText is not
        // shown; the text is set on the layout above instead.
        toast.setView(view);
        toast.show();
    }
}
