/*
 * A ListView that adds a footer with a progress spinner and asks an OnLoadMoreListener for the
 * next page when scrolling stops with the last row on screen. It can also swap in a full-height
 * header TextView as an empty-state message, and it shows a caller-supplied back-to-top view once
 * the list is scrolled past twice the screen height. init registers the list itself as the scroll,
 * click and long-click listener, so callers' click listeners are only stored and are called from
 * onItemClick and onItemLongClick with header rows subtracted. Loading is a cycle the caller must
 * close: after loadMore fires, isLoadingMore stays true until stopLoadMore is called, and
 * canLoadMore(false) blocks further calls and hides the spinner.
 */
package com.module.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.module.base.R;
import com.module.base.widget.material.MaterialCircleProgressBar;

/**
 * 点击item，返回item的position不包括head
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context mContext;
    private View gotoTopView;//回到顶部view
    /**
     * Distance in px, set in init to twice the screen height; for example a 1920 px screen gives
     * 3840.
     */
    private int showPosition;//屏幕滑到此值隐藏展示回到顶部view

    private FrameLayout flFootView;
    private TextView tvLoadMore;
    private MaterialCircleProgressBar pbLoadMore;
    /**
     * Ensures the footer is added only once, on the first setAdapter call.
     */
    private boolean isFootReady = false;

    /**
     * Set true just before loadMore is called and cleared only by stopLoadMore.
     */
    private boolean isLoadingMore = false;
    private boolean canLoadMore = true;
    private OnLoadMoreListener listener;

    private TextView mEmptyTextView;
    private boolean hasEmptyViewAdded = false;

    /**
     * Last height taken from onMeasure's spec, used as the empty view's height.
     */
    private int mHeight;
    /**
     * mDivider, mDividerHeight and mListSelector hold the values from init so removeEmptyView can
     * restore what setEmptyView replaced.
     */
    private Drawable mDivider;
    private int mDividerHeight;
    private Drawable mListSelector;

    private TextView tvHeader;
    private boolean showHeaderDivider = true;
    private boolean showFooterDivider = false;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The list listens to its own scrolling; a later setOnScrollListener call would replace
        // this and stop both load-more and the back-to-top view.
        this.setOnScrollListener(this);
        // super is used because this class's own setOnItemClickListener only stores the caller's
        // listener; the platform listener has to stay this instance so positions can be shifted.
        super.setOnItemClickListener(this);
        super.setOnItemLongClickListener(this);

        mDivider = getDivider();
        mDividerHeight = getDividerHeight();
        mListSelector = getSelector();

        showPosition = context.getResources().getDisplayMetrics().heightPixels * 2;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with the list as parent only for layout params; it is attached later in
        // setAdapter.
        flFootView = (FrameLayout) layoutInflater.inflate(R.layout.base_view_footer_loadmore, this, false);
        tvLoadMore = flFootView.findViewById(R.id.tv_loadmore);
        pbLoadMore = flFootView.findViewById(R.id.pb_loading);
        // The footer shows only the spinner; nothing in this class makes the text visible.
        tvLoadMore.setVisibility(GONE);

        // Adds the 1 px header row at once so a divider is drawn below it.
        setShowHeaderDivider(true);

        // Created once and reused; it becomes a list row only when setEmptyView adds it as a
        // header.
        mEmptyTextView = new TextView(context);
        mEmptyTextView.setTextColor(context.getResources().getColor(R.color.colorGrayEditHint));
        mEmptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dim32));
    }

    /**
     * 记录测量高度，用于空布局
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the spec is kept, whatever its mode.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter so it is in place when the adapter is set.
        if (!isFootReady) {
            isFootReady = true;
            addFooterView(flFootView);
            setHeaderDividersEnabled(showHeaderDivider);
            setFooterDividersEnabled(showFooterDivider);
        }
        super.setAdapter(adapter);
    }

    /**
     * Does nothing unless an empty view was added; otherwise it removes that row and puts back the
     * divider, divider height and selector saved in init.
     */
    public void removeEmptyView() {
        if (hasEmptyViewAdded) {
            removeHeaderView(mEmptyTextView);
            setDivider(mDivider);
            setDividerHeight(mDividerHeight);
            setSelector(mListSelector);
            hasEmptyViewAdded = false;
        }
    }

    /**
     * 空布局
     */
    public void setEmptyView(String notice) {
        mEmptyTextView.setText(notice);

        // When the view is already a header, only its size and padding are refreshed with the
        // current mHeight and the list is redrawn.
        if (hasEmptyViewAdded) {
            // The height is the last measured list height, so before the first measure the view is
            // 0 px tall.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
            mEmptyTextView.setLayoutParams(lp);
            mEmptyTextView.setPadding(getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), 0, getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), 0);
            postInvalidate();
        } else {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
            mEmptyTextView.setLayoutParams(lp);
            mEmptyTextView.setPadding(getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), 0, getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), 0);
            mEmptyTextView.setGravity(Gravity.CENTER);
            // As a header row it follows the 1 px divider header, so the header count is then two;
            // the click handlers skip it.
            addHeaderView(mEmptyTextView);

            // A transparent divider and selector hide row lines and the press highlight while the
            // message shows; removeEmptyView restores the originals.
            setDivider(new ColorDrawable(Color.parseColor("#00000000")));
            setSelector(R.drawable.sh_transparent);

            hasEmptyViewAdded = true;
        }
    }

    /**
     * Same flow as setEmptyView(String), but with an icon above the text, centered horizontally
     * and pushed down by a computed top padding instead of being centered both ways.
     */
    public void setEmptyView(String notice, int iconRes) {
        mEmptyTextView.setText(notice);
        Drawable drawable = getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mEmptyTextView.setCompoundDrawables(null, drawable, null, null);
        mEmptyTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dim20));

        if (hasEmptyViewAdded) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
            mEmptyTextView.setLayoutParams(lp);

            // For example mHeight 1200, icon 200 px and dim120 at 120 px give (1200 - 200 - 120) /
            // 2 = 440 px; a negative result, such as before the first measure when mHeight is 0,
            // falls back to dim100.
            int topPadding = (mHeight - drawable.getIntrinsicHeight() - getResources().getDimensionPixelSize(R.dimen.dim120)) / 2;
            if (topPadding < 0) {
                topPadding = getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100);
            }
            mEmptyTextView.setPadding(getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), topPadding, getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), 0);
            postInvalidate();
        } else {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
            mEmptyTextView.setLayoutParams(lp);

            int topPadding = (mHeight - drawable.getIntrinsicHeight() - getResources().getDimensionPixelSize(R.dimen.dim120)) / 2;
            if (topPadding < 0) {
                topPadding = getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100);
            }
            mEmptyTextView.setPadding(getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), topPadding, getContext().getResources().getDimensionPixelSize(com.module.base.R.dimen.dim100), 0);
            mEmptyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            addHeaderView(mEmptyTextView);

            setDivider(new ColorDrawable(Color.parseColor("#00000000")));
            setSelector(R.drawable.sh_transparent);

            hasEmptyViewAdded = true;
        }
    }

    /**
     * Turning dividers off removes the 1 px header; turning them on again creates a new one.
     */
    public void setShowHeaderDivider(boolean isShow) {
        this.showHeaderDivider = isShow;
        setHeaderDividersEnabled(showHeaderDivider);
        if (isShow && tvHeader == null) {
            // A header divider is only drawn below a header row, so an empty 1 px TextView acts as
            // that header; one already added stays the only one.
            tvHeader = new TextView(mContext);
            tvHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            addHeaderView(tvHeader);
        } else if (!isShow) {
            if (tvHeader != null) {
                removeHeaderView(tvHeader);
                tvHeader = null;
            }
        }
    }

    public void setShowFooterDivider(boolean isShow) {
        this.showFooterDivider = isShow;
        setFooterDividersEnabled(showFooterDivider);
    }

    /**
     * 当数据加载完毕应该调用此函数，有可能还有分页数据
     *
     * @param canLoad true 有可能还有下一页
     *                false 没有下一页了
     */
    public void canLoadMore(boolean canLoad) {
        // The spinner is the footer's only visible sign of more pages, so hiding it is how the
        // list shows the end.
        this.canLoadMore = canLoad;
        if (canLoad) {
            if (pbLoadMore.getVisibility() != VISIBLE) {
                pbLoadMore.setVisibility(VISIBLE);
            }
        } else {
            pbLoadMore.setVisibility(GONE);
        }
    }

    /**
     * 当数据加载完毕应该调用此函数，停止加载下一页
     */
    public void stopLoadMore() {
        // Must be called after each page finishes loading, or onScrollStateChanged never calls
        // loadMore again.
        isLoadingMore = false;
    }

    /**
     * 定义加载更多的回调接口
     */
    public interface OnLoadMoreListener {
        void loadMore();
    }

    /* listener */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * 设置加载更多的监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * A click on the view smooth-scrolls to position 0; its visibility is then driven by onScroll.
     * Passing null stops those updates but leaves the old view as it was.
     */
    public void setGotoTopView(View gotoTopView){
        this.gotoTopView = gotoTopView;
        if(gotoTopView!=null){
            gotoTopView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    smoothScrollToPosition(0);
                }
            });
        }
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // getCount includes the header and footer rows, so this fires only when the footer row is
        // on screen; for example one header, 20 data rows and the footer give a count of 22, so
        // the last visible position must be 21.
        if (scrollState == SCROLL_STATE_IDLE && listener != null && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            // Blocks repeat calls while a page is loading or after the caller reported no more
            // pages.
            if (!isLoadingMore && canLoadMore) {
                isLoadingMore = true;
                listener.loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(gotoTopView!=null){
            View c = getChildAt(0);
            if (c != null) {
                //滚动到顶部的距离
                int curY = (c.getHeight() + getDividerHeight()) * firstVisibleItem - c.getTop();
                if (curY >= showPosition && gotoTopView != null) {
                    if (gotoTopView.getVisibility() != VISIBLE) {
                        gotoTopView.setVisibility(VISIBLE);
                    }
                } else {
                    if (gotoTopView.getVisibility() != GONE) {
                        gotoTopView.setVisibility(GONE);
                    }
                }
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example with only the divider header (count 1), a tap on position 3 is reported as
        // 2.
        int realPosition = position - getHeaderViewsCount();
        // The list's adapter wraps the caller's, so its count takes in the header and footer rows.
        if (getAdapter() != null && realPosition < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() && realPosition >= 0 && view != mEmptyTextView) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, realPosition, id);
            }
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only stored; the platform listener stays this list so positions are shifted before the
        // caller sees them.
        this.onItemClickListener = listener;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same position shift and filter as onItemClick.
        int realPosition = position - getHeaderViewsCount();
        if (getAdapter() != null && realPosition < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() && realPosition >= 0 && view != mEmptyTextView) {
            if (onItemLongClickListener != null) {
                return onItemLongClickListener.onItemLongClick(parent, view, realPosition, id);
            }
        }
        // Filtered-out rows, or a missing listener, still report the long press as consumed.
        return true;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

}
