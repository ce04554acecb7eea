/*
 * Pairs the About view with a presenter that loads agreement text as soon as it starts. onStart
 * calls getAgreement, which sends the stored token and a type of "1" and passes the des list of
 * the response to showAgreement. Nothing is read from the screen's launch argument.
 */
package com.lordedor.mxegg.ui.home.product;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.AgreementModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;
import java.util.List;

public class AboutContract {

    public interface AboutView extends BaseView {
        void showAgreement(List<String> data);
    }

    public static class AboutPresenter extends BaseNetPresenter<AboutView> {

        @Override
        public void onStart() {
            getAgreement();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        void getAgreement() {
            HashMap<String, String> params = new HashMap<>();
            // An empty string is sent when no token is stored.
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("type", "1");
            doRequest(NetApiFactory.getHttpApi().getAgreement(params), new BaseObserver<AgreementModel>(mContext,
                    false) {
                @Override
                public void onSuccess(AgreementModel baseModel) {
                    // The view receives only the des list; the rest of the response is not used.
                    mView.showAgreement(baseModel.getData().getDes());
                }
            });
        }
    }
}
