/*
 * Wraps a PopupWindow whose content comes from a subclass layout: the constructor inflates it,
 * binds its views with ButterKnife and calls initView once, and every show method sets size and
 * animation, rebinds if needed, calls beforeShow, then displays the window. Dismissal unbinds the
 * views and then forwards to a listener the caller registered, since the window's own dismiss
 * listener is always this object. The unbinder field is the shared state: non-null while views are
 * bound, null between a dismiss and the next show.
 */
package com.module.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.base.R;

/**
 * Popup基类
 */
public abstract class BasePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Kept for subclasses; init itself uses the constructor argument.
     */
    protected Context mContext;
    private Unbinder unbinder;
    private OnDismissListener onDismissListener;

    /**
     * 初始化PopupWindow属性
     *
     * @param context 上下文
     */
    public BasePopup(Context context) {
        this.mContext = context;
        // onLayoutId and initView are called from here, so they run before a subclass's own field
        // initializers and constructor body.
        init(context);
    }

    private void init(Context context) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b2000000")));
        setAnimationStyle(R.style.PopupWindowUpAndDown);

        setOutsideTouchable(true);
        setFocusable(true);

        //屏蔽底层点击事件
        View view = LayoutInflater.from(context).inflate(onLayoutId(), null);
        setContentView(view);
        // Setting a listener makes the root view clickable, so taps on the content are consumed
        // here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Binding must follow setContentView and precede initView so bound fields are already set
        // when initView reads them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        // Calls the superclass directly because the override below only stores the caller's
        // listener.
        super.setOnDismissListener(this);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss() {
        if (unbinder != null) {
            // Unbinding clears the views bound at construction. The next show binds them again.
            unbinder.unbind();
            unbinder = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void showFromWindowBottom(View parent) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        bindAndBeforeShow();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showFromViewTop(View parent, int height, int offsetX, int offsetY) {
        setAnimationStyle(R.style.PopupWindowScaleUpAndDown);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        bindAndBeforeShow();
        // With NO_GRAVITY the offsets are measured from the window's top-left corner, not from
        // parent.
        showAtLocation(parent, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    public void showFromViewBottom(View parent) {
        showFromViewBottom(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showFromViewBottom(View parent, int width, int height) {
        setAnimationStyle(R.style.PopupWindowScaleDownAndUp);
        setWidth(width);
        setHeight(height);
        bindAndBeforeShow();
        showAsDropDown(parent, 0, 0);
    }

    public void showFromViewBottom(View parent, int width, int height, int style) {
        setAnimationStyle(style);
        setWidth(width);
        setHeight(height);
        bindAndBeforeShow();
        showAsDropDown(parent, 0, 0);
    }

    public void showAtWindowCenter(View parent) {
        // -1 selects the platform's default animation; the style set by each show method stays
        // until another changes it, so showFromWindowBottom reuses whichever was last set.
        setAnimationStyle(-1);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        bindAndBeforeShow();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void bindAndBeforeShow() {
        // A dismiss unbound the views, so a popup shown again binds them before beforeShow uses them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getContentView());
        }
        beforeShow();
    }

    /**
     * 在弹窗show之前调用<br>
     * 在此处适合变更布局内容等操作
     */
    public abstract void beforeShow();

    /**
     * 初始化布局
     */
    public abstract void initView(View view);

    /**
     * 布局Id
     */
    public abstract int onLayoutId();

}
