/*
 * Base class for fragments that pair with a presenter, coordinating their lifecycles. The
 * constructor gets the presenter from the subclass. onActivityCreated attaches the fragment to it
 * as its view, runs initView, passes any BaseArgument stored in the arguments, then calls the
 * presenter's onStart. The flags isCreated and isVisible gate sendRequest: it runs when the view
 * is built and the user-visible hint is true, whichever comes last, and again on each later
 * visible hint. onDestroyView unbinds the views, and onDestroy detaches the presenter.
 */
package com.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.base.custom.CustomToast;
import com.module.base.util.LogUtil;

public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements
    BaseView {
    /**
     * Per-subclass simple class name, used as the log tag for every lifecycle message below.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Key for a serialized BaseArgument, both in the fragment arguments read in onActivityCreated
     * and in the intents built by the startActivity helpers here and in BaseListAdapter.
     */
    public static final String ARGUMENT = "argument";

    protected Activity mActivity;
    protected Context mContext;
    /**
     * Root of the inflated layout, set in onCreateView; findViewById searches only inside it, so
     * it must not be called before that.
     */
    private View mContentView;

    private String pageTitle;
    private Unbinder unbinder;

    /**
     * True from the end of onActivityCreated until onDestroyView; isVisible holds the last value
     * given to setUserVisibleHint.
     */
    protected boolean isCreated = false;    //fragment是否创建
    protected boolean isVisible = false;

    public T presenter;

    public BaseFragment() {
        // initPresenter runs during superclass construction, so the subclass's own instance fields
        // are not yet initialized when it executes.
        presenter = initPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG, "onAttach");
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
            // mContext is the application context and is set only when the host is an Activity;
            // the toast helpers skip showing when it is null.
            this.mContext = mActivity.getApplication();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreateView");
        mContentView = inflater.inflate(initLayoutId(), null);
        // A clickable root consumes touches on its empty areas instead of letting them fall
        // through to views beneath it.
        mContentView.setClickable(true);
        // Binding here means the bound views exist by the time initView runs in onActivityCreated.
        unbinder = ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.e(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            // Attaching first ensures the presenter's mView is set before onParamsParse and
            // onStart, which may call back into the view.
            presenter.onAttach((V) this, mActivity);// 注入view和context
        }

        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The value is null if nothing was stored under ARGUMENT, and onParamsParse then
            // receives null.
            BaseArgument mArgument = (BaseArgument) bundle.getSerializable(ARGUMENT);
            if (presenter != null) {
                presenter.onParamsParse(mArgument);
            }
        }
        if (presenter != null) {
            presenter.onStart();
        }
        // If the visible hint arrived before the view existed, setUserVisibleHint skipped the
        // request, so it is sent here instead.
        isCreated = true;
        if (this.isVisible) {
            sendRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy");
        if (presenter != null) {
            // The presenter drops its view and activity references here.
            presenter.onDetach();
        }
    }

    @Override
    public void finishView() {
        // Closes the host activity on the main thread after a 1000 ms delay; mActivity is read
        // only when the runnable fires.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        }, 1000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.e(TAG, "hidden   hidden=" + hidden);
        // Calls from show or hide transactions are forwarded to onResume or onPause, so overrides
        // of those also run when visibility changes this way.
        if (!hidden) {
            this.onResume();
        } else {
            this.onPause();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e(TAG, "setUserVisibleHint   isVisibleToUser=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Each true hint after creation calls sendRequest again, so returning to a pager page
        // requests data once more.
        isVisible = isVisibleToUser;
        if (isCreated) {
            //只有fragment已经创建完毕并且对用户可见时，才空return不处理
            if (isVisible) {
                sendRequest();
            }
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.e(TAG, "onDestroyView");
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing the flag stops setUserVisibleHint from sending requests while there is no view,
        // until onActivityCreated sets it again.
        isCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LogUtil.e(TAG, "onDetach");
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

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    protected String getResString(int id) {
        return getResources().getString(id);
    }

    protected void setPageTitle(int titleId) {
        this.pageTitle = getResString(titleId);
    }

    protected void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Returns the fallback for null or empty input, for example notNull("", "-") gives "-".
     */
    protected String notNull(String str, String none) {
        if (!TextUtils.isEmpty(str)) return str;
        else return none;
    }

    public void hideSoftInput(IBinder activeToken) {
        // A null token does nothing; otherwise the soft keyboard for that window is hidden.
        if (activeToken != null) {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activeToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void startActivity(Class activity) {
        this.startActivity(activity, null);
    }

    public void startActivity(Class activity, BaseArgument data) {
        Intent it = new Intent(mActivity, activity);
        if (data != null) {
            it.putExtra(ARGUMENT, data);
        }
        startActivity(it);
    }

    public void startActivityForResult(Class activity, int requestCode) {
        this.startActivityForResult(activity, null, requestCode);
    }

    /**
     * Going through the fragment's startActivityForResult delivers the result to this fragment's
     * onActivityResult.
     */
    public void startActivityForResult(Class activity, BaseArgument data, int requestCode) {
        Intent it = new Intent(mActivity, activity);
        if (data != null) {
            it.putExtra(ARGUMENT, data);
        }
        startActivityForResult(it, requestCode);
    }

    /**
     * 初始化视图布局
     */
    protected abstract int initLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化presenter
     */
    protected abstract T initPresenter();

    /**
     * 请求数据
     */
    protected abstract void sendRequest();
}
