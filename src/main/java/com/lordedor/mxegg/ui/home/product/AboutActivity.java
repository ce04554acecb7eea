/*
 * About screen that lists agreement text in a vertical list and offers a customer-service chat
 * entry and a phone entry. The presenter fetches the text and delivers it through showAgreement
 * into the adapter. The phone entry asks for confirmation in a dialog before call() opens the
 * dialer.
 */
package com.lordedor.mxegg.ui.home.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.base.BaseActivity;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.adapter.AgreementAdapter;
import com.lordedor.mxegg.hyphenate.HyphenateHelper;

import java.util.List;

public class AboutActivity extends BaseActivity<AboutContract.AboutView, AboutContract.AboutPresenter> implements
        AboutContract.AboutView {
    @BindView(R.id.ll_customerService)
    LinearLayout llCustomerService;
    @BindView(R.id.ll_phoneService)
    LinearLayout llPhoneService;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    AgreementAdapter agreementAdapter;

    public AboutActivity() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setPageTitle("关于");
        agreementAdapter = new AgreementAdapter(mContext);
        rvData.setAdapter(agreementAdapter);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected AboutContract.AboutPresenter initPresenter() {
        return new AboutContract.AboutPresenter();
    }

    @Override
    public boolean needCustomerService() {
        return false;
    }

    @OnClick({R.id.ll_customerService, R.id.ll_phoneService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_customerService:
                HyphenateHelper.openService(mActivity);
                break;
            case R.id.ll_phoneService:
                // Confirmation dialog: the positive button runs call(), and the negative button
                // only dismisses the dialog.
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("确认拨打客户电话吗？")
                        .setPositiveButton("确认", (dialog, id) -> call())
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create().show();
                break;
        }
    }

    void call() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:0000-00000000");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void showAgreement(List<String> data) {
        // Replaces the list contents with the lines delivered by the presenter.
        agreementAdapter.setDatas(data);
    }
}
