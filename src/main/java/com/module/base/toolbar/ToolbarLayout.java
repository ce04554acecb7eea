/*
 * Builds a toolbar from four children stacked in a FrameLayout: a navigation item at the left, a
 * bold single-line title centred, a right-aligned row of menu items and a divider placed just
 * below the bar's height. menuList holds the menus in display order; each add, remove or edit
 * changes the list and then calls refreshMenu, which empties the row and re-adds every menu with
 * its own copy of the shared menu background. The navigation item uses that background directly,
 * not a copy.
 */
package com.module.base.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：包含标题、导航图标及菜单集为一体的Widget
 */

public class ToolbarLayout extends FrameLayout {

    private TextView mTitle;

    private ToolbarMenu mNavigation;

    /**
     * Initialised at declaration, so it already exists when init runs from the constructor.
     */
    private List<ToolbarMenu> menuList = new ArrayList<>();
    private Drawable navMenuBackground;
    private View viewLine;
    private LinearLayout mMenuContainer;

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ToolbarLayout(Context context) {
        this(context, null);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Runs before the row exists; the empty-list check in the drawable setter keeps
        // refreshMenu from touching the null container. It also creates the navigation item, so
        // the ensureNavigation call below does nothing.
        setNavMenuBackground(R.drawable.bg_toolbar_menu);
        ensureNavigation();
        createTitleView(context);
        createMenuContainer(context);
        createLineView(context);

        // FrameLayout draws children in the order added, so the divider is drawn last.
        addView(mNavigation);
        addView(mTitle);
        addView(mMenuContainer);
        addView(viewLine);
    }

    private void createMenuContainer(Context context) {
        mMenuContainer = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixel(R.dimen.dim89));
        lp.gravity = Gravity.RIGHT;
        mMenuContainer.setLayoutParams(lp);
        mMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void createTitleView(Context context) {
        mTitle = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixel(R.dimen.dim89));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mTitle.setLayoutParams(lp);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim36));
        mTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.textColor_large));
        mTitle.setMaxLines(1);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.getPaint().setFakeBoldText(true);

    }

    private void createLineView(Context context) {
        viewLine = new View(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getPixel(R.dimen.dim1));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The top margin equals the bar height, so the divider sits directly under the items.
        lp.setMargins(0, getPixel(R.dimen.dim89), 0, 0);
        viewLine.setLayoutParams(lp);
        viewLine.setBackgroundColor(context.getResources().getColor(R.color.line));

    }

    private void ensureNavigation() {
        if (mNavigation == null) {
            mNavigation = new ToolbarMenu(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixel(R.dimen.dim89));
            lp.gravity = Gravity.LEFT;
            mNavigation.setLayoutParams(lp);
        }
    }

    /**
     * 设置菜单背景，默认是bg_toolbar_menu
     *
     * @param resId 背景资源Id
     */
    public void setNavMenuBackground(@DrawableRes int resId) {
        // 0 and -1 are ignored and the current background stays.
        if (resId != -1 && resId != 0) {
            setNavMenuBackground(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    public void setNavMenuBackground(Drawable drawable) {
        this.navMenuBackground = drawable;

        // Menus already shown get copies of the new background at once; the navigation item gets
        // the drawable itself.
        if (menuList != null && !menuList.isEmpty()) {
            refreshMenu();
        }

        ensureNavigation();
        //noinspection deprecation
        mNavigation.setBackgroundDrawable(navMenuBackground);
    }

    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, so this cannot clear existing text.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (mTitle != null) {
            mTitle.setTextColor(color);
        }
    }

    public void setTitleBackground(@ColorInt int color) {
        if (mTitle != null) {
            mTitle.setBackgroundColor(color);
        }
    }

    public void setNavigationIcon(@DrawableRes int resId) {
        if (resId == -1) {
            throw new IllegalArgumentException("icon resource is should not be -1");
        }
        ensureNavigation();
        mNavigation.setIconResource(resId);
        postInvalidate();
    }

    /**
     * 设置导航菜单的响应事件
     *
     * @param onClickListener 响应事件
     */
    public void setNavigationOnClickListener(OnClickListener onClickListener) {
        ensureNavigation();
        mNavigation.setOnClickListener(onClickListener);
    }

    /**
     * 增加菜单
     *
     * @param menuList 菜单集
     */
    public void addMenu(List<ToolbarMenu> menuList) {
        if (menuList != null) {
            if (!menuList.isEmpty()) {
                // Entries are copied into this layout's list; later changes to the caller's list
                // are not seen.
                this.menuList.addAll(menuList);
                refreshMenu();
            }
        }
    }

    public void addMenu(ToolbarMenu... toolbarMenus) {
        if (toolbarMenus != null) {
            for (ToolbarMenu toolbarMenu : toolbarMenus) {
                // Item ids are not checked, so duplicates are kept; the remove and edit methods
                // act only on the first match, e.g. with ids 1, 2, 1, removeMenu(1) leaves 2, 1.
                menuList.add(toolbarMenu);
            }
            refreshMenu();
        }
    }

    /**
     * 移除菜单
     *
     * @param toolbarMenu 菜单
     */
    public void removeMenu(ToolbarMenu toolbarMenu) {
        if (toolbarMenu != null) {
            for (ToolbarMenu t : menuList) {
                if (toolbarMenu.getItemId() == t.getItemId()) {
                    menuList.remove(t);
                    refreshMenu();
                    // Leaving the loop right after remove avoids the
                    // ConcurrentModificationException the for-each iterator would throw on its
                    // next step.
                    break;
                }
            }
        }
    }

    /**
     * 移除菜单
     *
     * @param menuId 菜单Id
     */
    public void removeMenu(int menuId) {
        for (ToolbarMenu toolbarMenu : menuList) {
            if (menuId == toolbarMenu.getItemId()) {
                menuList.remove(toolbarMenu);
                refreshMenu();
                break;
            }
        }
    }

    public void editMenu(ToolbarMenu toolbarMenu) {
        if (toolbarMenu == null) {
            return;
        }

        for (int i = 0; i < menuList.size(); i++) {
            if (toolbarMenu.getItemId() == menuList.get(i).getItemId()) {
                // Replacing at the same index keeps the order: with ids 3, 5, 7, a menu with id 5
                // lands at index 1. With no matching id nothing changes.
                menuList.remove(i);
                menuList.add(i, toolbarMenu);
                refreshMenu();
                break;
            }
        }
    }

    private void refreshMenu() {
        // Clearing first is required, since adding a view that still has a parent throws.
        mMenuContainer.removeAllViews();

        for (ToolbarMenu menu : menuList) {
            // Each menu gets its own drawable from the shared constant state, since one Drawable
            // instance tracks the bounds and state of only one view.
            // A null background, or one without constant state, is set as it is.
            Drawable.ConstantState state = navMenuBackground == null ? null : navMenuBackground.getConstantState();
            // This replaces any background set on the menu before it was added.
            menu.setBackgroundDrawable(state == null ? navMenuBackground : state.newDrawable());
            mMenuContainer.addView(menu);
        }
        postInvalidate();
    }

    private int getPixel(int dimId) {
        // Rounds the dimension to whole pixels.
        return getContext().getResources().getDimensionPixelSize(dimId);
    }
}
