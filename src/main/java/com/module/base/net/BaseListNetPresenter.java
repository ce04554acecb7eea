package com.module.base.net;

import com.module.base.BaseListView;

import io.reactivex.Observable;

/**
 * A paged list presenter. Subclasses keep their own page and list; on a failed request this class
 * stops the view's refresh spinner, so a pull to refresh can retry.
 */
public abstract class BaseListNetPresenter<V extends BaseListView> extends BaseNetPresenter<V> {

    public abstract void onRefresh();

    public abstract void onLoadMore();

    @Override
    protected <T extends BaseModel> void doRequest(Observable<T> observable, BaseObserver<T> observer) {
        observer.setFailureHook(() -> {
            if (mView != null) {
                mView.stopRefreshOrLoadMore(true, false);
            }
        });
        super.doRequest(observable, observer);
    }
}
