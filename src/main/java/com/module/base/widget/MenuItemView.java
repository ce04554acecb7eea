/*
 * A clickable horizontal menu row built in code, with a label TextView that has an optional left
 * icon and fills the spare width, followed by a sub-label on the right. The constructors chain
 * into the three-argument one, where init reads the menuIcon, menuLabel and menuSubLabel
 * attributes into fields and initView then builds both children from them. The public setters
 * later change only the text of those existing children.
 */
package com.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.base.R;

public class MenuItemView extends LinearLayout {
    private TextView tvMenuLabel;
    private TextView tvMenuSubLabel;
    private Drawable menuIcon;
    private CharSequence menuLabel;
    private CharSequence menuSubLabel;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first because initView reads the icon and label fields it fills.
        init(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        tvMenuLabel = new TextView(context);
        // A width of dim1 plus weight 1 lets the label take all width left after the sub-label and
        // padding, which keeps the sub-label at the right end.
        LinearLayout.LayoutParams labelLP = new LinearLayout.LayoutParams(getPixel(R.dimen.dim1), ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLP.weight = 1;
        labelLP.setMargins(0, getPixel(R.dimen.dim22), getPixel(R.dimen.dim30), getPixel(R.dimen.dim22));
        tvMenuLabel.setLayoutParams(labelLP);
        tvMenuLabel.setGravity(Gravity.CENTER_VERTICAL);
        tvMenuLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
        tvMenuLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim32));

        tvMenuSubLabel = new TextView(context);
        LinearLayout.LayoutParams subLabelLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMenuSubLabel.setLayoutParams(subLabelLP);
        tvMenuSubLabel.setTextColor(ContextCompat.getColor(context, R.color.colorTextListTitle));
        tvMenuSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim28));

        this.setClickable(true);
        this.setPadding(getPixel(R.dimen.dim32), 0, getPixel(R.dimen.dim32), 0);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        if (menuIcon != null) {
            // Bounds are set by hand because setCompoundDrawables draws using them; the icon is
            // always dim48 square, whatever its own size.
            menuIcon.setBounds(0, 0, getPixel(R.dimen.dim48), getPixel(R.dimen.dim48));
            tvMenuLabel.setCompoundDrawables(menuIcon, null, null, null);
            tvMenuLabel.setCompoundDrawablePadding(getPixel(R.dimen.dim30));
        }
        tvMenuLabel.setText(menuLabel);
        addView(tvMenuLabel);
        tvMenuSubLabel.setText(menuSubLabel);
        addView(tvMenuSubLabel);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // No default style resource is passed; the array is recycled once the three values are
        // read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyleAttr, 0);
        menuIcon = attributes.getDrawable(R.styleable.MenuItemView_menuIcon);
        menuLabel = attributes.getString(R.styleable.MenuItemView_menuLabel);
        menuSubLabel = attributes.getString(R.styleable.MenuItemView_menuSubLabel);
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMenuLabel(CharSequence menuLabel) {
        this.menuLabel = menuLabel;
        // A null label clears the field but leaves the old text on screen.
        if (this.menuLabel != null) {
            this.tvMenuLabel.setText(menuLabel);
        }
    }

    public void setMenuSubLabel(CharSequence menuSubLabel) {
        this.menuSubLabel = menuSubLabel;
        if (this.menuSubLabel != null) {
            this.tvMenuSubLabel.setText(menuSubLabel);
        }
    }

    /**
     * Converts a dimension resource to a whole number of pixels.
     */
    private int getPixel(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }
}
