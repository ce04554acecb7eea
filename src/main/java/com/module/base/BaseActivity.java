/*
 * Runs every subclass screen through one fixed onCreate sequence. It registers with
 * ActivityManager, sets the status bar, builds the content view and adds the customer-service
 * overlay. It then binds views with ButterKnife and finally creates the presenter and calls
 * initView, onParamsParse and onStart. onDestroy undoes this in reverse order: it detaches the
 * presenter, unbinds the views and unregisters. Subclasses shape the screen through the need*
 * hooks and supply the layout, view setup and presenter through the three abstract methods. Helper
 * methods put a BaseArgument under BaseFragment.ARGUMENT when they start another activity.
 */
package com.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.base.custom.CustomToast;
import com.module.base.toolbar.ToolbarLayout;
import com.module.base.util.ActivityManager;
import com.module.base.util.statusBar.MyStatusBarUtil;

/**
 * Base activity that ties a presenter to the screen. The layout from initLayoutId sits below a
 * ToolbarLayout unless needToolbarTitle returns false. The presenter is attached before initView;
 * onParamsParse runs after initView, and only when the "argument" extra is present.
 */
public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView {
    /**
     * Always the same object as this. It is stored for subclass code, such as anonymous classes,
     * where this would mean a different object.
     */
    protected Activity mActivity;
    /**
     * The application context, as in BaseFragment; use mActivity where an Activity is needed.
     */
    protected Context mContext;
    /**
     * Null when needToolbarTitle returns false.
     */
    protected ToolbarLayout toolbar;
    /**
     * Null when initPresenter returns null. Every use in this class checks for that before calling
     * it.
     */
    public T presenter;
    /**
     * Set by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * The cast of this to V is unchecked and erased. A subclass that does not implement V is not
     * caught here and fails later, when the presenter uses the view.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = getApplicationContext();
        // Added here and removed in onDestroy, so ActivityManager lists this activity for as long
        // as it is alive.
        ActivityManager.getInstance().addActivity(this);

        if (needStatusBarTransparent()) {
            MyStatusBarUtil.setStatusBarTransparent(this);
        } else {
            MyStatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.base_toolbar_bg));
            MyStatusBarUtil.setStatusBarLightMode(this, true);
        }

        if (needToolbarTitle()) {
            // Inflated with no parent, so the root's own layout params are dropped.
            // setContentView(View) then gives it match-parent size.
            View root = getLayoutInflater().inflate(R.layout.base_activity_toolbar, null);
            toolbar = root.findViewById(R.id.base_toolbar);
            // attachToRoot is true, which puts the subclass layout inside base_content.
            // ButterKnife.bind later finds those views through the activity.
            getLayoutInflater().inflate(initLayoutId(), root.findViewById(R.id.base_content), true);
            setContentView(root);
            if (needStatusBarTransparent()) {
                // The bar stays below the status bar that the content now draws under.
                toolbar.setPadding(0, MyStatusBarUtil.getStatusBarHeight(this), 0, 0);
            }
            // Only checked when the toolbar exists. The arrow calls onBackPressed, so a subclass
            // that overrides onBackPressed also changes what the arrow does.
            if (needNavigationIcon()) {
                toolbar.setNavigationIcon(R.mipmap.base_ic_back);
                toolbar.setNavigationOnClickListener(v -> onBackPressed());
            }
        } else {
            // In this branch toolbar stays null, and toolbar code has to check for it, as
            // setPageTitle does.
            setContentView(initLayoutId());
        }
        if (needCustomerService()) {
            // Added to android.R.id.content after either branch has set the content, so it sits
            // over the page. It is inflated before ButterKnife.bind, so bindings can reach views
            // in the overlay too.
            getLayoutInflater().inflate(R.layout.base_customer_service, findViewById(android.R.id.content), true);
        }
        // Must come after all inflation. Views added after this call are not bound.
        unbinder = ButterKnife.bind(this);

        // The presenter is attached before initView, so initView may already call into it.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.onAttach((V) this, this);
        }
        initView();
        if (presenter != null) {
            // Parsing runs only when there is a presenter and the extra exists, and it always
            // comes before onStart. For example, WXEntryActivity's sign-in code reaches
            // LoginPresenter.onParamsParse before onStart runs.
            if (getIntent().hasExtra(BaseFragment.ARGUMENT)) {
                // The extra is cast to BaseArgument. Any other Serializable stored under this key
                // throws ClassCastException here.
                presenter.onParamsParse((BaseArgument) getIntent().getSerializableExtra(BaseFragment.ARGUMENT));
            }
            presenter.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Detached while the views are still bound. Unbinding and unregistering follow, all before
        // super.onDestroy.
        if (presenter != null) {
            presenter.onDetach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Read only during onCreate. Returning false leaves toolbar null and also drops the back
     * arrow, because needNavigationIcon is checked only inside the toolbar branch.
     */
    public boolean needToolbarTitle() {
        return true;
    }

    public boolean needNavigationIcon() {
        return true;
    }

    /**
     * Read twice in onCreate: once for the status bar and once for the toolbar's top padding. A
     * constant return value keeps the two in step.
     */
    public boolean needStatusBarTransparent() {
        return false;
    }

    /**
     * Shows the floating customer-service button over the screen.
     */
    public boolean needCustomerService() {
        // Defaults to true, so every screen gets the overlay unless a subclass overrides this.
        return true;
    }

    /**
     * Does nothing when the screen has no toolbar.
     */
    protected void setPageTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void finishView() {
        // Posts finish to the main looper 1000 ms later, so the screen stays up for one second
        // after the call. The Handler is tied to the main looper, so this may be called from any
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 1000);
    }

    protected void showWarnToast(String msg) {
        // Both toast helpers use the application context, not the activity.
        CustomToast.showWarnToast(mContext, msg);
    }

    protected void showSuccessToast(String msg) {
        CustomToast.showSuccessToast(mContext, msg);
    }

    public void startActivity(Class activity) {
        startActivity(activity, null);
    }

    /**
     * When data is null no extra is added, and the target's onCreate then skips onParamsParse.
     */
    public void startActivity(Class activity, BaseArgument data) {
        Intent it = new Intent(this, activity);
        if (data != null) {
            it.putExtra(BaseFragment.ARGUMENT, data);
        }
        startActivity(it);
    }

    public void startActivityForResult(Class activity, int requestCode) {
        startActivityForResult(activity, null, requestCode);
    }

    /**
     * Same wrapping as startActivity(Class, BaseArgument), but the result comes back to
     * onActivityResult with requestCode.
     */
    public void startActivityForResult(Class activity, BaseArgument data, int requestCode) {
        Intent it = new Intent(this, activity);
        if (data != null) {
            it.putExtra(BaseFragment.ARGUMENT, data);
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
     * 初始化presenter, may be null
     */
    protected abstract T initPresenter();
}
