/*
 * Shows a splash screen for about three seconds, then opens MainActivity when a token and phone
 * are stored, or LoginActivity otherwise. onResume starts a CountDownTimer through beginCount.
 * beginCount clears needReload so later resumes do not start a second timer. onDestroy cancels the
 * timer so it cannot navigate after the activity is gone.
 */
package com.lordedor.mxegg.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.module.base.BaseActivity;
import com.module.base.BasePresenter;
import com.module.base.util.SPManager;
import com.module.base.util.statusBar.MyStatusBarUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ui.login.LoginActivity;

public class LoadingActivity extends BaseActivity {
    TimeCount timeCount;
    /**
     * Starts as the countdown length in milliseconds; onTick later overwrites it with whole
     * seconds left, e.g. 2,400 ms remaining stores 2.
     */
    private long lastTime = 3000;
    private boolean needReload = true;

    @Override
    protected int initLayoutId() {
        return R.layout.acticity_loading;
    }

    @Override
    protected void initView() {
        MyStatusBarUtil.setStatusBarVisibility(getWindow());
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected void onDestroy() {
        getWindow().setBackgroundDrawable(null);
        // Cancelling the timer stops onFinish from starting another activity after this one is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        super.onDestroy();
    }

    public void beginCount() {
        timeCount = new TimeCount(lastTime, 1000);
        timeCount.start();
        needReload = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is started only while needReload is still true, which holds until the first
        // beginCount.
        if (lastTime != 0 && needReload) {
            beginCount();
        }
    }

    /**
     * 计时器类
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕
            // Navigates only once beginCount has cleared needReload; finish then removes the
            // splash from the back stack.
            if (!needReload) {

                if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))
                        && !TextUtils.isEmpty(SPManager.getString(mContext, "sp_phone", ""))) {
                    startActivity(MainActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!needReload) {
                lastTime = millisUntilFinished / 1000;
            }
        }
    }
}
