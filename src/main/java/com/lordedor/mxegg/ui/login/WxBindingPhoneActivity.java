/*
 * Lets a user whose WeChat login has no phone bind one, reusing the sign-in layout with the tag
 * and WeChat entry hidden and the submit button relabelled. It follows the same pattern as
 * LoginActivity: a get-code control with a 60-second resend countdown, and two text watchers that
 * gate get-code and submit. The presenter's callbacks either start the countdown or, after a
 * successful bind, open MainActivity and close this screen. Unlike the sign-in screen, submit is
 * enabled only after a code has been sent from here.
 */
package com.lordedor.mxegg.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.custom.CustomToast;
import com.module.base.util.ValidateUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ui.MainActivity;

public class WxBindingPhoneActivity extends BaseActivity<WxBindingPhoneContract.WxBindingPhoneView,WxBindingPhoneContract.WxBindingPhonePresenter> implements WxBindingPhoneContract.WxBindingPhoneView {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.ll_wxLogin)
    LinearLayout ll_wxLogin;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    CountDownTimer countDownTimer;
    boolean isGetCode = false;
    boolean timerRun = false;

    @Override
    protected int initLayoutId() {
        // This is the same layout as LoginActivity, so every id bound above must exist in
        // activity_login.
        return R.layout.activity_login;
    }



    @Override
    protected void initView() {
        setPageTitle("绑定手机号");
        btLogin.setText("确定");
        // Only the phone and code controls are used on this screen, so the tag text and the WeChat
        // entry from the shared layout are hidden.
        tv_tag.setVisibility(View.GONE);
        ll_wxLogin.setVisibility(View.GONE);
        // 60000 ms in total with one tick per second, the same countdown as LoginActivity.
        countDownTimer = new CountDownTimer(6 * 10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer seconds: with under one second left, the label keeps its last value
                // until onFinish resets it.
                if (millisUntilFinished / 1000 > 0) {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                }
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setClickable(true);
                // Clearing timerRun lets the next phone edit enable get-code again.
                timerRun = false;
            }
        };
        tvGetCode.setEnabled(false);
        btLogin.setEnabled(false);

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Get-code stays disabled while the countdown runs, even when an 11-digit phone is
                // entered.
                if (edPhone.getText().length() == 11 && !timerRun) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                }
                updateLoginButton();
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

    }

    /**
     * Weighs submit after an edit of either field, so retyping a phone digit while the code is
     * filled in enables it again.
     */
    private void updateLoginButton() {
        // Example: 11 digits, a code already sent and a 6-character code enable submit; deleting
        // one phone digit disables it again.
        if (edPhone.getText().length() == 11 && isGetCode && edCode.getText().length() == 6) {
            btLogin.setEnabled(true);
        }else {
            btLogin.setEnabled(false);

        }
    }

    @Override
    protected WxBindingPhoneContract.WxBindingPhonePresenter initPresenter() {
        return new WxBindingPhoneContract.WxBindingPhonePresenter();
    }

    @OnClick({R.id.tv_getCode, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // A phone that fails ValidateUtil.isMobileNO only shows a warning toast, and
                // nothing is requested.
                if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {
                    presenter.getLoginCode(edPhone.getText().toString());
                } else {
                    CustomToast.showWarnToast(mContext, "请输入正确的手机号");
                }
                break;
            case R.id.bt_login:
                if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {
                    // The presenter adds the stored token and the JPush ID to the phone and code.
                    presenter.bindMobile(edPhone.getText().toString(),edCode.getText().toString());
                } else {
                    CustomToast.showWarnToast(mContext, "请输入正确的手机号");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any remaining ticks from updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean needCustomerService() {
        return false;
    }


    @Override
    public void bindingSuccess() {
        CustomToast.showSuccessToast(mContext, "绑定成功");
        startActivity(MainActivity.class);
        // finish removes this screen, so going back from MainActivity does not return here.
        finish();
    }

    @Override
    public void beginCount() {
        CustomToast.showSuccessToast(mContext, "验证码发送成功");
        // Called only after the server accepts the code request; it also sets isGetCode, which
        // submit requires.
        countDownTimer.start();

        isGetCode = true;
        timerRun = true;
    }
}
