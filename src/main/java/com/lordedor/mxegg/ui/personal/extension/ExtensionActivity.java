/*
 * Shows four money figures from the extension response, each prefixed with the yuan sign. Clicks
 * open the withdrawal list or the withdraw form. The presenter loads the figures in onStart, and
 * onRestart asks again, so the figures refresh when the user comes back from WithdrawActivity or
 * WithdrawListActivity.
 */
package com.lordedor.mxegg.ui.personal.extension;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.model.ExtensionModel;

public class ExtensionActivity extends BaseActivity<ExtensionContract.ExtensionView, ExtensionContract.ExtensionPresenter> implements ExtensionContract.ExtensionView {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_extension)
    TextView tvExtension;
    @BindView(R.id.tv_unconfirmed)
    TextView tvUnconfirmed;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_extension;
    }

    @Override
    protected void initView() {
        setPageTitle("推广费");
    }

    @Override
    protected ExtensionContract.ExtensionPresenter initPresenter() {
        return new ExtensionContract.ExtensionPresenter();
    }

    @Override
    public void showExtension(ExtensionModel.DataBean dataBean) {
        // Each value is appended to the sign exactly as the model returns it, with no number
        // formatting.
        tvBalance.setText("￥" + dataBean.getMoney());
        tvExtension.setText("￥" + dataBean.getIs_tixian_price());
        tvUnconfirmed.setText("￥" + dataBean.getYz_money());
        tvTotalPrice.setText("￥" + dataBean.getYzSum_money());
    }

    @OnClick({R.id.tv_withdrawList, R.id.bt_submit})
    public void onViewClicked(View view) {
        // Only the two ids bound in the annotation reach this switch, and each opens one screen.
        switch (view.getId()) {
            case R.id.tv_withdrawList:
                //提现明细
                startActivity(WithdrawListActivity.class);
                break;
            case R.id.bt_submit:
                //提现
                startActivity(WithdrawActivity.class);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen, because a withdrawal made there changes the
        // balance.
        presenter.getExtension();
    }
}
