/*
 * Contract for the withdrawal screen. onStart fires two independent requests, for the balance and
 * for the agreement, so showWithdraw and showAgreement may arrive in either order. withdraw posts
 * the form fields and, on success, shows a toast and hands the result to the view. Every request
 * sends the token stored under "sp_token", or an empty string if none is stored.
 */
package com.lordedor.mxegg.ui.personal.extension;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.AgreementModel;
import com.lordedor.mxegg.model.ExtensionModel;
import com.lordedor.mxegg.model.WithdrawResultModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

public class WithdrawContract {

    public interface WithdrawView extends BaseView {
        void showWithdraw(ExtensionModel.DataBean dataBean);

        void showWithdrawResult(WithdrawResultModel.DataBean withdrawResult);

        void showAgreement(List<String> agreement);
    }

    public static class WithdrawPresenter extends BaseNetPresenter<WithdrawView> {
        @Override
        public void onStart() {
            // Neither call waits for the other; each updates its own part of the view when it
            // returns.
            getExtension();
            getAgreement();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * 获取余额信息
         */
        void getExtension() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            // Same endpoint as ExtensionPresenter, but the result feeds the method flags and
            // balance that WithdrawActivity.check relies on.
            doRequest(NetApiFactory.getHttpApi().getExtension(params), new BaseObserver<ExtensionModel>(mContext, true) {
                @Override
                public void onSuccess(ExtensionModel baseModel) {
                    mView.showWithdraw(baseModel.getData());
                }
            });
        }

        /**
         * 提现
         *
         * @param withdrawPrice 提现金额
         * @param withdrawType  提现方式
         * @param cardNo        卡号
         * @param cardName      真实姓名
         * @param cardPhone      手机号
         */
        void withdraw(String withdrawPrice, String withdrawType, String cardNo, String cardName,String cardPhone) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            // The amount goes out exactly as typed rather than as the parsed double, so "50.00" is
            // sent as "50.00".
            params.put("tixian_price", withdrawPrice);
            params.put("tixian_type", withdrawType);
            params.put("tixian_card", cardNo);
            params.put("name", cardName);
            params.put("mobile", cardPhone);
            doRequest(NetApiFactory.getHttpApi().withdraw(params), new BaseObserver<WithdrawResultModel>(mContext, true) {
                @Override
                public void onSuccess(WithdrawResultModel baseModel) {
                    // The toast appears before the result dialog that showWithdrawResult opens.
                    showSuccessToast("申请成功");
                    mView.showWithdrawResult(baseModel.getData());
                }
            });
        }

        void getAgreement() {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("type", "2");
            doRequest(NetApiFactory.getHttpApi().getAgreement(params), new BaseObserver<AgreementModel>(mContext, false) {
                @Override
                public void onSuccess(AgreementModel baseModel) {
                    // Only the des list inside the response data reaches the view.
                    mView.showAgreement(baseModel.getData().getDes());
                }
            });
        }
    }

}
