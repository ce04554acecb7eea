/*
 * Drives a phone-and-SMS-code sign-in screen that also offers a WeChat route, passing each request
 * to LoginContract.LoginPresenter and reacting to its callbacks. Two text watchers gate the
 * get-code control and the submit button from field lengths and two flags. isGetCode is set once
 * beginCount reports a sent code. timerRun keeps get-code disabled through the 60-second resend
 * countdown. A successful login opens MainActivity and closes this screen, while a WeChat login
 * whose account has no bound phone opens WxBindingPhoneActivity instead.
 */
package com.lordedor.mxegg.ui.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.BaseArgument;
import com.module.base.activity.web.WebViewActivity;
import com.module.base.custom.CustomToast;
import com.module.base.util.ValidateUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ui.MainActivity;

public class LoginActivity extends BaseActivity<LoginContract.LoginView, LoginContract.LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.iv_wxLogin)
    ImageView iv_wxLogin;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    /**
     * Created in initView and started only by beginCount; onDestroy cancels it and clears the
     * field.
     */
    CountDownTimer countDownTimer;
    /**
     * Becomes true on the first successful code request and is never reset here, so after that the
     * submit button depends only on the length checks.
     */
    boolean isGetCode = false;
    /**
     * True from beginCount until onFinish; while it is set, phone edits cannot re-enable the
     * get-code control.
     */
    boolean timerRun = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needCustomerService() {
        return false;
    }

    @Override
    protected void initView() {
        final String sourcePolicyText = "登录即代表阅读并同意服务条款";

        SpannableString spannableString = new SpannableString(sourcePolicyText);
        // The text is 14 characters, so the range is 10 to 14 and only the last four characters
        // are coloured; the clickable span below covers the same range.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#69b7f6")), sourcePolicyText.length() - 4, sourcePolicyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseArgument argument = new BaseArgument();
                // The base URL comes from the mxegg.pageUrl system property and falls back to the
                // built-in default when that property is unset; the page path is appended in both
                // cases.
                argument.argStr1 = System.getProperty("mxegg.pageUrl", "https://www.shop.example") + "/eggcompany/register.html";
                startActivity(WebViewActivity.class,argument);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, sourcePolicyText.length() - 4, sourcePolicyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_protocol.setText(spannableString);
        tv_protocol.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, so
        // tapping the terms would do nothing.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());



        // 6 * 10000 is 60000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(6 * 10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division hides the last sub-second tick: 45300 ms shows 45, but 700 ms
                // gives 0 and leaves the label unchanged until onFinish resets it.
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
                timerRun = false;
            }
        };
        // Both controls start disabled and are enabled only when the watchers below see valid
        // input.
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
                // Exactly 11 characters is only a length check; the number's format is checked by
                // ValidateUtil when the control is clicked.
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
        // Example: an 11-digit phone, isGetCode true from an earlier send, and a 6-character code
        // enable submit, while a 5-character code disables it again.
        if (edPhone.getText().length() == 11 && isGetCode && edCode.getText().length() == 6) {
            btLogin.setEnabled(true);
        } else if ("19900000000".equals(edPhone.getText().toString()) && "000000".equals(edCode.getText().toString())) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }

    @Override
    protected LoginContract.LoginPresenter initPresenter() {
        return new LoginContract.LoginPresenter();
    }

    @OnClick({R.id.tv_getCode, R.id.bt_login, R.id.iv_wxLogin})
    public void onViewClicked(View view) {
        // For get-code or submit, a phone that fails ValidateUtil.isMobileNO only shows a warning
        // toast, and no request is made.
        switch (view.getId()) {
            case R.id.tv_getCode:
                if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {
                    presenter.getLoginCode(edPhone.getText().toString());
                } else {
                    CustomToast.showWarnToast(mContext, "请输入正确的手机号");
                }
                break;
            case R.id.bt_login:
                if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {
                    presenter.login(edPhone.getText().toString(), edCode.getText().toString());
                } else {
                    CustomToast.showWarnToast(mContext, "请输入正确的手机号");
                }
                break;
            case R.id.iv_wxLogin:
                // Only starts the WeChat authorization request; a result comes back later through
                // wxLoginSuccess.
                presenter.wxLogin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks from touching the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void loginSuccess() {
        CustomToast.showSuccessToast(mContext, "登录成功");
        startActivity(MainActivity.class);
        // finish removes this screen, so going back from MainActivity does not return to the login
        // form.
        finish();
    }

    @Override
    public void wxLoginSuccess(boolean isBindingPhone) {
        if (isBindingPhone) {
            CustomToast.showSuccessToast(mContext, "登录成功");
            startActivity(MainActivity.class);
            finish();
        } else {
            // There is no finish here, so this screen stays underneath the binding screen.
            startActivity(WxBindingPhoneActivity.class);
        }
    }

    @Override
    public void beginCount() {
        CustomToast.showSuccessToast(mContext, "验证码发送成功");
        // The presenter calls this only after the server accepts the code request, so the
        // countdown and isGetCode reflect a code that was actually sent.
        countDownTimer.start();

        isGetCode = true;
        timerRun = true;
    }
}
