/*
 * Contract for the extension screen. The view only renders one DataBean. The presenter fetches it
 * with the stored token when it starts and again whenever getExtension is called.
 */
package com.lordedor.mxegg.ui.personal.extension;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.ExtensionModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

public class ExtensionContract {
    public interface ExtensionView extends BaseView {
        void showExtension(ExtensionModel.DataBean dataBean);
    }

    public static class ExtensionPresenter extends BaseNetPresenter<ExtensionView> {
        @Override
        public void onStart() {
           getExtension();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * Package-private so ExtensionActivity, in the same package, can call it from onRestart.
         */
        void getExtension() {
            HashMap<String , String> params=new HashMap<>();
            params.put("token", SPManager.getString(mContext,"sp_token",""));
            doRequest(NetApiFactory.getHttpApi().getExtension(params), new BaseObserver<ExtensionModel>(mContext,true) {
                @Override
                public void onSuccess(ExtensionModel baseModel) {
                   // Hands the response's data to the view unchanged.
                   mView.showExtension(baseModel.getData());
                }
            });
        }

    }
}
