/*
 * Styles a text view as a toolbar item: one line, centred, clickable, a fixed height and
 * horizontal padding, with an optional square icon to the left of the text. An integer item id, 0
 * until set, is what ToolbarLayout compares to find, replace or remove the item, and the setters
 * return this so they can be chained.
 */
package com.module.base.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.module.base.R;

/**
 * 说明：ToolbarLayout控件菜单元素
 */
public class ToolbarMenu extends AppCompatTextView {

    /**
     * Menus never given an id all share 0 and so match one another in ToolbarLayout lookups.
     */
    private int mId;
    private Drawable mIconDrawable;


    public ToolbarMenu(Context context) {
        this(context, null);
    }

    public ToolbarMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim32));

        // ensure only has one line text
        setSingleLine(true);
        setClickable(true);
        // background
        setBackgroundResource(R.drawable.bg_toolbar_menu);
        // left and right padding
        setPadding(getPixel(R.dimen.dim30), 0, getPixel(R.dimen.dim30), 0);
        setGravity(Gravity.CENTER);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getPixel(R.dimen.dim89));
        setLayoutParams(layoutParams);
    }

    public ToolbarMenu setItemId(int id) {
        mId = id;
        return this;
    }

    public int getItemId() {
        return mId;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // A background drawable can replace the view's padding with its own, so the horizontal
        // padding is set again after it; setBackgroundColor below does the same.
        setPadding(getPixel(R.dimen.dim30), 0, getPixel(R.dimen.dim30), 0);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        setPadding(getPixel(R.dimen.dim30), 0, getPixel(R.dimen.dim30), 0);
    }

    public ToolbarMenu setIconDrawable(Drawable icon) {
        mIconDrawable = icon;
        // The icon must be non-null; it is sized to a square of dim48 pixels.
        mIconDrawable.setBounds(0, 0, getPixel(R.dimen.dim48), getPixel(R.dimen.dim48));
        // uses the bounds set above
        setCompoundDrawables(mIconDrawable, null, null, null);
        return this;
    }

    public ToolbarMenu setIconResource(int iconRes) {
        // Loads the drawable and delegates, so it gets the same fixed bounds.
        mIconDrawable = ContextCompat.getDrawable(getContext(), iconRes);
        return setIconDrawable(mIconDrawable);
    }

    public ToolbarMenu setTitle(CharSequence title) {
        setText(title);
        return this;
    }

    public ToolbarMenu setTitle(@StringRes int resId) {
        setText(resId);
        return this;
    }

    public ToolbarMenu setTitleColor(@ColorInt int color) {
        setTextColor(color);
        return this;
    }

    private int getPixel(int dimId) {
        return getContext().getResources().getDimensionPixelSize(dimId);
    }

    public void setMenuEnable(boolean isEnable) {
        // A non-clickable view does not call its click listener; setting a listener later makes it
        // clickable again without restoring the alpha.
        setClickable(isEnable);
        if (isEnable) {
            setAlpha(1.0f);
        } else {
            // Disabled items stay visible at 30% opacity.
            setAlpha(0.3f);
        }
    }
}
