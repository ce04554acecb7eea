/*
 * Shows an indeterminate circular progress drawable in the app's orange and animates it only while
 * the view is attached and shown. The constructor builds the drawable and sets it as the image.
 * Attach and visibility callbacks each call updateAnimation to start or stop it, and detaching
 * always stops it.
 */
package com.module.base.widget.material;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.module.base.R;

/**
 * An indeterminate Material spinner in colorOrange, which turns only while it is shown.
 */
public class MaterialCircleProgressBar extends ImageView {
    private CircularProgressDrawable drawable;

    public MaterialCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        drawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorOrange));
        setImageDrawable(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the animation directly, whatever the visibility.
        drawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // Skips any call that comes before the constructor has assigned the drawable.
        if (drawable == null) {
            return;
        }
        // isShown also needs every ancestor to be visible, so hiding a parent stops the spinner
        // too.
        if (isAttachedToWindow() && isShown()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }
}
