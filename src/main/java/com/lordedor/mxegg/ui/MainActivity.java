/*
 * Hosts the main tabbed screen, where a bottom bar of home, cart, message, personal and code tabs
 * switches fragments inside fl_content. initView checks the stored login data and either redirects
 * to LoginActivity or logs in to Hyphenate, builds the fragments and shows home. showPage and
 * initPageIcon keep the visible fragment, the selected tab and the toolbar in step. EventBus
 * events refresh the cart badge, switch tabs or log out of Hyphenate. The presenter's version
 * check calls back updateVersion, which offers a download gated on storage permission.
 */
package com.lordedor.mxegg.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.BaseMessageEvent;
import com.module.base.util.ActivityManager;
import com.module.base.util.DownloadUtils;
import com.module.base.util.SPManager;
import com.module.base.util.statusBar.MyStatusBarUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.hyphenate.HyphenateHelper;
import com.lordedor.mxegg.ui.code.CodeFragment;
import com.lordedor.mxegg.ui.home.HomeFragment;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.lordedor.mxegg.ui.message.MessageFragment;
import com.lordedor.mxegg.ui.personal.PersonalFragment;
import com.lordedor.mxegg.ui.shopping.ShoppingCartFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面框架
 */
public class MainActivity extends BaseActivity<MainContract.MainView, MainContract.MainPresenter> implements MainContract.MainView {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_shoppingCarNum)
    TextView tvShoppingCarNum;
    @BindView(R.id.tv_shopping)
    TextView tvShopping;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Obtained when the activity is constructed; showPage uses it both to look up fragments by tag
     * and to begin each transaction.
     */
    FragmentManager manager = getSupportFragmentManager();

    /**
     * Page indices double as fragment tags ("0" to "3"); the code tab uses the bare index 4 in
     * showPage, initPageIcon and onViewClicked.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_SHOPPING = 1;
    public static final int PAGE_MESSAGE = 2;
    public static final int PAGE_PERSONAL = 3;

    /**
     * The fragment now shown; the next showPage hides it first, so only one tab's fragment is
     * visible at a time.
     */
    private Fragment curFragment;

    private HomeFragment homeFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private MessageFragment messageFragment;
    private PersonalFragment personalFragment;
    CodeFragment codeFragment;


    FragmentTransaction transaction;

    RxPermissions rxPermissions;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean needNavigationIcon() {
        return false;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    protected void initView() {
        rxPermissions = new RxPermissions(mActivity);
        /**
         * 设置场景类型
         */
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        EventBus.getDefault().register(this);
        ActivityManager.getInstance().finishAllActivity(MainActivity.class);

        // This branch needs both token and phone to be empty; with either one saved, the check
        // falls through to the Hyphenate username.
        if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))
                && TextUtils.isEmpty(SPManager.getString(mContext, "sp_phone", ""))) {
            startActivity(LoginActivity.class);
            finish();
        } else if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_hx_username", ""))) {
            startActivity(LoginActivity.class);
            finish();
        } else {
            HyphenateHelper.login(SPManager.getString(mContext, "sp_hx_username", ""),
                    SPManager.getString(mContext, "sp_hx_password", ""));

            // The fragments are created only in this branch and showPage depends on them, so
            // showPage must not run before it.
            homeFragment = HomeFragment.newInstance();
            shoppingCartFragment = ShoppingCartFragment.newInstance();
            messageFragment = MessageFragment.newInstance();
            personalFragment = PersonalFragment.newInstance();
            codeFragment = new CodeFragment();
            showPage(PAGE_HOME);
            updateShoppingCar();
        }

    }

    /**
     * Switches tabs in one transaction: hides the current fragment, then shows a fragment already
     * registered under the page's tag or adds the prepared instance under that tag. For example,
     * the first tap on the cart adds shoppingCartFragment with tag "1"; a later tap finds it by
     * tag and only shows it, so its state is kept.
     */
    void showPage(int page) {
        transaction = manager.beginTransaction();
        initPageIcon(page);

        if (curFragment != null) {
            transaction.hide(curFragment);
        }

        curFragment = manager.findFragmentByTag("" + page);
        if (curFragment == null) {
            switch (page) {
                case PAGE_HOME:
                    curFragment = homeFragment;
                    break;
                case PAGE_SHOPPING:
                    curFragment = shoppingCartFragment;
                    break;
                case PAGE_MESSAGE:
                    curFragment = messageFragment;
                    break;
                case PAGE_PERSONAL:
                    curFragment = personalFragment;
                    break;
                case 4:
                    curFragment = codeFragment;
                    break;
            }
            transaction.add(R.id.fl_content, curFragment, "" + page);
        } else {
            transaction.show(curFragment);
        }
        transaction.commit();
    }


    /**
     * Clears the selected state of all five tabs before selecting one. Home and personal hide the
     * toolbar and pass false to setStatusBarLightMode, while cart, message and code show a titled
     * toolbar and pass true.
     */
    public void initPageIcon(int page) {
        tvHome.setSelected(false);
        tvShopping.setSelected(false);
        tvMessage.setSelected(false);
        tvPersonal.setSelected(false);
        tvCode.setSelected(false);

        switch (page) {
            case PAGE_HOME:
                tvHome.setSelected(true);
                toolbar.setVisibility(View.GONE);
                MyStatusBarUtil.setStatusBarLightMode(mActivity, false);
                break;
            case PAGE_SHOPPING:
                toolbar.setTitle("购物车");
                toolbar.setVisibility(View.VISIBLE);
                tvShopping.setSelected(true);
                MyStatusBarUtil.setStatusBarLightMode(mActivity, true);
                break;
            case PAGE_MESSAGE:
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle("消息");
                MyStatusBarUtil.setStatusBarLightMode(mActivity, true);
                tvMessage.setSelected(true);
                break;
            case PAGE_PERSONAL:
                tvPersonal.setSelected(true);
                toolbar.setVisibility(View.GONE);
                MyStatusBarUtil.setStatusBarLightMode(mActivity, false);
                break;
            case 4:
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle("我的二维码");
                MyStatusBarUtil.setStatusBarLightMode(mActivity, true);
                tvCode.setSelected(true);
                break;
        }

    }

    /**
     * The cart tab listens on its container ll_shopping rather than tv_shopping, while the other
     * tabs listen on their text views; each id maps to one page index.
     */
    @OnClick({R.id.tv_home, R.id.ll_shopping, R.id.tv_message, R.id.tv_personal,R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                showPage(PAGE_HOME);
                break;
            case R.id.ll_shopping:
                showPage(PAGE_SHOPPING);
                break;
            case R.id.tv_message:
                showPage(PAGE_MESSAGE);
                break;
            case R.id.tv_personal:
                showPage(PAGE_PERSONAL);
                break;
            case R.id.tv_code:
                showPage(4);
                break;
        }
    }

    @Override
    protected MainContract.MainPresenter initPresenter() {
        return new MainContract.MainPresenter();
    }

    /**
     * Reads the cart count saved under sp_shoppingCar: a count of 3 shows the badge with text "3",
     * while 0 or a negative value hides it.
     */
    void updateShoppingCar() {
        if (SPManager.getInt(mContext, "sp_shoppingCar", 0) > 0) {
            tvShoppingCarNum.setText("" + SPManager.getInt(mContext, "sp_shoppingCar", 0));
            tvShoppingCarNum.setVisibility(View.VISIBLE);
        } else {
            tvShoppingCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because every case touches views or fragments; both cart tags
     * refresh the badge, and the two back tags switch tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseMessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case MessageEventTag.UPDATE_SHOPPINGCAR:
            case MessageEventTag.UPDATE_SHOPPINGCAR_MAIN:
                updateShoppingCar();
                break;
            case MessageEventTag.BACK_HOME:
                showPage(PAGE_HOME);
                break;
            case MessageEventTag.BACK_SHOPPINGCAHR:
                showPage(PAGE_SHOPPING);
                break;
            case MessageEventTag.HX_LOGOUT:
                HyphenateHelper.logout(mActivity);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by the presenter when the server reports a newer version; the positive button passes
     * the URL to downloadApk, the negative one only closes the dialog.
     */
    @Override
    public void updateVersion(String downloadUrl) {
        new AlertDialog.Builder(mActivity).setTitle("提示")
                .setMessage("有新版本是否更新？")
                .setPositiveButton("下载", (dialog, id) -> {
                    downloadApk(downloadUrl);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create()
                .show();
    }

    /**
     * Requests write access to external storage first; the download starts only when it is
     * granted, otherwise a warning toast says the update cannot be downloaded.
     */
    void downloadApk(String downloadUrl) {
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        DownloadUtils.newInstance(mContext).downloadAPK(downloadUrl);
                    } else {
                        showWarnToast("文件读写权限读取失败，无法下载更新");
                    }
                });
    }
}
