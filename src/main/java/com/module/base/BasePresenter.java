/*
 * Base presenter holding a view and an activity between onAttach and onDetach; BaseFragment calls
 * onAttach, then onParamsParse if arguments exist, then onStart.
 */
package com.module.base;

import android.app.Activity;
import android.text.TextUtils;

public abstract class BasePresenter<T extends BaseView> {
    protected T mView;
    protected Activity mContext;

    public void onAttach(T view, Activity context) {
        mView = view;
        mContext = context;
    }

    public abstract void onParamsParse(BaseArgument param);

    public abstract void onStart();

    public void onDetach() {
        // After this, mView is null, so calls arriving later must check it first.
        mView = null;
        mContext = null;
    }

    protected String notNull(String str, String none) {
        if (!TextUtils.isEmpty(str)) return str;
        else return none;
    }
}
