/*
 * Withdrawal form: the user picks one of three payout methods, enters an amount, account, name and
 * phone, and confirms in a dialog before the request goes out. At start, WithdrawPresenter loads
 * the balance and method flags (showWithdraw) and the agreement text (showAgreement). showWithdraw
 * hides any method whose flag is 0 and keeps the data in dataBean, which check compares the amount
 * against. The three method images work as a radio group through their selected state, and the
 * selected one picks the type string sent. A successful request ends with a dialog showing the
 * rate and net amount; closing it finishes the activity.
 */
package com.lordedor.mxegg.ui.personal.extension;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.module.base.util.ValidateUtil;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.AgreementAdapter;
import com.lordedor.mxegg.model.ExtensionModel;
import com.lordedor.mxegg.model.WithdrawResultModel;

import java.util.List;

public class WithdrawActivity extends BaseActivity<WithdrawContract.WithdrawView, WithdrawContract.WithdrawPresenter> implements WithdrawContract.WithdrawView {
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_union)
    ImageView ivUnion;
    @BindView(R.id.ed_price)
    EditText edPrice;
    @BindView(R.id.ed_user)
    EditText edUser;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.fl_zfb)
    FrameLayout flZfb;
    @BindView(R.id.fl_union)
    FrameLayout flUnion;
    @BindView(R.id.fl_wx)
    FrameLayout flWx;
    @BindView(R.id.rvData)
    RecyclerView rvData;

    /**
     * Null until the balance response arrives; check rejects any amount while it is null.
     */
    ExtensionModel.DataBean dataBean;
    AgreementAdapter agreementAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        setPageTitle("申请提现");
        // Starts with WeChat chosen. When no method is selected, the confirm handler refuses to
        // send.
        ivWx.setSelected(true);
        agreementAdapter = new AgreementAdapter(mContext);
        rvData.setAdapter(agreementAdapter);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected WithdrawContract.WithdrawPresenter initPresenter() {
        return new WithdrawContract.WithdrawPresenter();
    }

    @Override
    public void showWithdraw(ExtensionModel.DataBean dataBean) {
        this.dataBean = dataBean;
        // A 0 flag hides that method's row, and nothing here shows a row again. With alipay 0,
        // card 1 and wechat 1, only the bank and WeChat rows remain and WeChat stays selected.
        if (dataBean.getAlipay() == 0) {
            flZfb.setVisibility(View.GONE);
        }
        if (dataBean.getCard() == 0) {
            flUnion.setVisibility(View.GONE);
        }
        if (dataBean.getWechat() == 0) {
            flWx.setVisibility(View.GONE);
            // The hidden method can't stay the one chosen at start.
            ivWx.setSelected(false);
        }
        tvMoney.setText("￥" + dataBean.getMoney());
    }

    @Override
    public void showWithdrawResult(WithdrawResultModel.DataBean dataBean) {
        // Built from the response's rate and amount. A rate of 6 and a price of 94.00 read as 6%
        // and ￥94.00.
        String msg = "第三方提现系统需要扣除手续费和交税" + dataBean.getYongjin() + "%，"
                + "实际到账金额￥" + dataBean.getPrice();

        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("知道了", (dialog, id) -> {
                    dialog.dismiss();
                    // Finishing returns to the previous screen; when that is ExtensionActivity,
                    // its onRestart reloads the balance.
                    mActivity.finish();
                })
                .create()
                .show();

    }

    @Override
    public void showAgreement(List<String> agreement) {
        agreementAdapter.setDatas(agreement);
    }

    @OnClick({R.id.iv_wx, R.id.iv_zfb, R.id.iv_union, R.id.bt_submit, R.id.fl_zfb, R.id.fl_union, R.id.fl_wx})
    public void onViewClicked(View view) {
        // Each image and its frame share a case, so tapping either one selects that method and
        // clears the other two, keeping at most one selected.
        switch (view.getId()) {
            case R.id.iv_wx:
            case R.id.fl_wx:
                ivWx.setSelected(true);
                ivZfb.setSelected(false);
                ivUnion.setSelected(false);
                break;
            case R.id.iv_zfb:
            case R.id.fl_zfb:
                ivWx.setSelected(false);
                ivZfb.setSelected(true);
                ivUnion.setSelected(false);
                break;
            case R.id.iv_union:
            case R.id.fl_union:
                ivWx.setSelected(false);
                ivZfb.setSelected(false);
                ivUnion.setSelected(true);
                break;
            case R.id.bt_submit:
                // Validation runs before the confirm dialog opens. The dialog reads the method
                // selection only when its positive button is pressed.
                if (check()) {
                    new AlertDialog.Builder(mActivity)
                            .setTitle("提示")
                            .setMessage("请确认账号信息正确无误！")
                            .setPositiveButton("对的没问题", (dialog, id) -> {
                                String withdrawType;
                                if (ivWx.isSelected()) {
                                    withdrawType = "微信";
                                } else if (ivZfb.isSelected()) {
                                    withdrawType = "支付宝";
                                } else if (ivUnion.isSelected()) {
                                    withdrawType = "银联";
                                } else {
                                    // Reached when nothing is selected, for example when WeChat
                                    // was hidden and the user never tapped a method. No request is
                                    // sent.
                                    showWarnToast("还未选择提现方式");
                                    return;
                                }
                                // The account field goes out as the card number and the name field
                                // as the real name, matching withdraw's parameter order.
                                presenter.withdraw(edPrice.getText().toString(), withdrawType, edUser.getText().toString(), edName.getText().toString(), edPhone.getText().toString());
                            })
                            .setNegativeButton("我再看看", (dialog, id) -> dialog.dismiss())
                            .create()
                            .show();
                }
                break;
        }
    }

    /**
     * Returns true only when every check passes. The checks run in order (phone, then name and
     * account, then amount), and only the first failure shows a toast.
     */
    boolean check() {
        boolean isOk = false;
        if (!ValidateUtil.isMobileNO(edPhone.getText().toString())) {
            showWarnToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(edName.getText().toString()) ||
                TextUtils.isEmpty(edUser.getText().toString())) {
            showWarnToast("请输入正确的账号信息");
        } else {
            try {
                // Empty or non-numeric text throws NumberFormatException. That covers both the
                // typed amount and the stored balance, and both end in the invalid-amount toast,
                // as does a balance that hasn't arrived yet.
                double price = Double.valueOf(edPrice.getText().toString());
                double myPrice = Double.valueOf(dataBean == null ? "" : dataBean.getMoney());
                // An amount equal to the balance passes. With a balance of 50, 50.00 passes and
                // 50.01 fails; an amount of 0 or less is no amount.
                if (price <= 0) {
                    showWarnToast("请输入正确的金额");
                } else if(price>myPrice){
                    showWarnToast("余额不足");
                }else {
                    isOk = true;
                }
            } catch (NumberFormatException e) {
                showWarnToast("请输入正确的金额");
            }
        }
        return isOk;
    }
}
