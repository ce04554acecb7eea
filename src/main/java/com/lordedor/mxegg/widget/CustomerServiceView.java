/*
 * A floating text view that the user can drag. Pressing enlarges and fades it, and releasing
 * restores it. On release, moving more than 10 pixels on either axis counts as a drag and snaps
 * the view to a side edge, while a smaller move counts as a tap and starts AboutActivity.
 */
package com.lordedor.mxegg.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.module.base.util.ScreenUtil;
import com.lordedor.mxegg.ui.home.product.AboutActivity;

public class CustomerServiceView extends AppCompatTextView {

    /**
     * These are raw screen coordinates from the press and the release, each with 25 subtracted
     * from Y. Only their differences are compared, so the offset cancels in the tap check.
     */
    private float UpY, DownY, UpX, DownX;
    private int x, y;
    Context context;

    public CustomerServiceView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomerServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return value is always true, so this view keeps receiving the MOVE and UP events of
        // each gesture it starts.
        super.onTouchEvent(event);
        x = (int) event.getX();
        y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = event.getRawX();
                DownY = event.getRawY() - 25;
                AnimatorSet setDown = new AnimatorSet();
                setDown.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.3f),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.3f),
                        ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.7f)
                );
                setDown.start();
                break;
            case MotionEvent.ACTION_MOVE:
                // x is relative to the view. Adding its left edge and translation gives a position
                // in the parent, and subtracting half the width centres the view under the finger.
                setX(x + getLeft() + getTranslationX() - getWidth() / 2);
                setY(y + getTop() + getTranslationY() - getHeight() / 2);
                break;
            case MotionEvent.ACTION_UP:
                AnimatorSet setUp = new AnimatorSet();
                setUp.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.3f, 1.0f),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.3f, 1.0f),
                        ObjectAnimator.ofFloat(this, "alpha", 0.7f, 1.0f)
                );
                setUp.start();
                UpX = event.getRawX();
                UpY = event.getRawY() - 25;
                // Example: a press at (100, 200) and a release at (105, 207) give deltas of 5 and
                // 7, so this is a tap and the activity opens. A 30 pixel move would be a drag.
                if (Math.abs(UpX - DownX) > 10 || Math.abs(UpY - DownY) > 10) {
                    // Example: on a 1080 pixel wide screen, a release at raw X 700 is past 540, so
                    // the view lands 28 dp in from the right edge.
                    if (UpX > ScreenUtil.getScreenWidth(context) / 2) { //向右贴
                        setX(ScreenUtil.getScreenWidth(context) - getWidth() - ScreenUtil.dip2px(context, 28));
                    } else { //向左贴
                        setX(ScreenUtil.dip2px(context, 28));
                    }
                    setY(y + getTop() + getTranslationY() - getHeight() / 2);
                } else {
                    Intent intent = new Intent(context, AboutActivity.class);
                    context.startActivity(intent);
                }
                break;
        }
        return true;
    }

}
