package com.module.base.net;

import android.app.Activity;
import android.content.Context;

import com.module.base.custom.CustomToast;
import com.module.base.dialog.MaterialProgressDialog;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives one backend response. A successful one (see BaseModel.isSuccess) goes to onSuccess;
 * a failed one shows its msg as a warning toast, and a network error shows NETWORK_ERROR.
 * Anonymous subclasses in presenters resolve mContext, mView, showWarnToast and the like to the
 * presenter, so this class declares no non-private members of those names.
 */
public abstract class BaseObserver<T extends BaseModel> extends DisposableObserver<T> {
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    protected Context context;
    private final boolean showProgress;
    private MaterialProgressDialog progressDialog;
    private Runnable failureHook;

    /**
     * No progress dialog.
     */
    public BaseObserver(Context context) {
        this(context, false);
    }

    /**
     * @param showProgress show a progress dialog until the request ends; context must then be an
     *                     Activity
     */
    public BaseObserver(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public abstract void onSuccess(T t);

    /**
     * Runs on every failure, after the toast; for BaseListNetPresenter.
     */
    void setFailureHook(Runnable failureHook) {
        this.failureHook = failureHook;
    }

    @Override
    protected void onStart() {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new MaterialProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            onSuccess(t);
        } else {
            CustomToast.showWarnToast(context, t.getMsg());
            failed();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        CustomToast.showWarnToast(context, NETWORK_ERROR);
        failed();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void failed() {
        if (failureHook != null) {
            failureHook.run();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
