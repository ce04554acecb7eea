package com.module.base;

import java.util.List;

/**
 * LibBase
 * <p>
 * 描述：基础list view
 */
public interface BaseListView<T> extends BaseView {

    /**
     * 更新view数据
     */
    void updateListView(List<T> list);

    /**
     * 停止刷新和加载动画
     *
     * @param isRefresh  是否刷新
     * @param isLoadMore 是否加载更多
     */
    void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore);

    /**
     * 设置LoadMore状态
     *
     * @param hasLoadMore 是否能LoadMore,为true显示LoadMore item
     */
    void isLoadMore(boolean hasLoadMore);
}
