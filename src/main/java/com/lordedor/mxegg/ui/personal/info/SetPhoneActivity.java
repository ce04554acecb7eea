/*
 * Changes the bound phone number using an SMS code, with the work done by SetPhonePresenter. The
 * code button is on only for an 11-character phone while no countdown runs. A successful send
 * calls beginCount, which starts a 60-second timer and marks a code as requested. Submit needs an
 * 11-character phone, a requested code and a 6-character code. Both buttons still check the number
 * with ValidateUtil before calling the presenter. On success the screen returns RESULT_OK, and
 * PersonalInfoActivity then reloads the profile.
 */
package com.lordedor.mxegg.ui.personal.info;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.custom.CustomToast;
import com.module.base.util.ValidateUtil;
import com.lordedor.mxegg.R;

public class SetPhoneActivity extends BaseActivity<SetPhoneContract.SetPhoneView, SetPhoneContract.SetPhonePresenter> implements SetPhoneContract.SetPhoneView {

    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;

    /**
     * Created in initView, then cancelled and cleared in onDestroy so that no tick reaches views
     * after the screen has gone.
     */
    CountDownTimer countDownTimer;
    /**
     * Set by beginCount after the first successful send; nothing here sets it back to false.
     */
    boolean isGetCode = false;
    /**
     * True from beginCount until onFinish; the phone watcher reads it to keep the code button off
     * during the countdown.
     */
    boolean timerRun = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setphone;
    }

    @Override
    protected void initView() {
        setPageTitle("修改手机号");
        btLogin.setText("确 定");
        // 60 000 ms in total, with a tick every 1 000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, so 59 400 ms shows 59. A tick under 1 000 ms leaves
                // the text as it is until onFinish resets it.
                if (millisUntilFinished / 1000 > 0) {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                    tvGetCode.setText((millisUntilFinished / 1000) + "秒后重发");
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
        // Both buttons start off until the watchers see valid input lengths.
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
            public void afterTextChanged(Editable editable) {
                // Checks only the length: typing the 11th digit turns the code button on unless a
                // countdown runs, and any other length turns it off.
                if (edPhone.getText().length() == 11 && !timerRun) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                }
                // Runs on each phone edit, so shortening the number disables submit straight away.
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
            public void afterTextChanged(Editable editable) {
                updateLoginButton();
            }
        });
    }

    /**
     * Weighs submit after an edit of either field, so retyping a phone digit while the code is
     * filled in enables it again.
     */
    private void updateLoginButton() {
        if (edPhone.getText().length() == 11 && isGetCode && edCode.getText().length() == 6) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }

    @Override
    protected SetPhoneContract.SetPhonePresenter initPresenter() {
        return new SetPhoneContract.SetPhonePresenter();
    }

    @OnClick({R.id.bt_login, R.id.tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The watchers check only lengths, so the number's format is validated here, with
                // a warning toast when it fails.
                if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {
                    presenter.bindMobile(edPhone.getText().toString(), edCode.getText().toString());
                } else {
                    CustomToast.showWarnToast(mContext, "请输入正确的手机号");
                }
                break;
            case R.id.tv_getCode:
                if (ValidateUtil.isMobileNO(edPhone.getText().toString())) {
                    presenter.getLoginCode(edPhone.getText().toString());
                } else {
                    CustomToast.showWarnToast(mContext, "请输入正确的手机号");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onSuccess() {
        CustomToast.showSuccessToast(mContext, "修改成功");
        // Returns RESULT_OK with no data, and the caller reloads the profile.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void beginCount() {
        CustomToast.showSuccessToast(mContext, "验证码发送成功");
        // beginCount does not call updateLoginButton, so submit stays off until the next edit of
        // either field runs that check again.
        countDownTimer.start();
        isGetCode = true;
        timerRun = true;
    }
}
