package com.module.base.net;

import android.content.Intent;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.module.base.BasePresenter;
import com.module.base.BaseView;
import com.module.base.custom.CustomToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A presenter that sends backend requests. Requests still running when the view detaches are
 * cancelled, so no callback reaches a detached view.
 */
public abstract class BaseNetPresenter<V extends BaseView> extends BasePresenter<V> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs the request on the io scheduler and delivers the response to observer on the main
     * thread.
     */
    protected <T extends BaseModel> void doRequest(Observable<T> observable, BaseObserver<T> observer) {
        disposables.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onDetach() {
        disposables.clear();
        super.onDetach();
    }

    protected void showWarnToast(String msg) {
        if (mContext != null) {
            CustomToast.showWarnToast(mContext, msg);
        }
    }

    protected void showSuccessToast(String msg) {
        if (mContext != null) {
            CustomToast.showSuccessToast(mContext, msg);
        }
    }

    public void startActivity(Class activity, BaseArgument data) {
        if (mContext == null) {
            return;
        }
        Intent it = new Intent(mContext, activity);
        if (data != null) {
            it.putExtra(BaseFragment.ARGUMENT, data);
        }
        mContext.startActivity(it);
    }
}
