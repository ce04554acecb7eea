/*
 * Defines the main screen's view callback and a presenter that checks for an app update as soon as
 * it starts. getVersion asks the server for the latest version. It calls updateVersion with the
 * Android download URL only when that version is greater than the installed one.
 */
package com.lordedor.mxegg.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.lordedor.mxegg.model.GetVersion;
import com.lordedor.mxegg.net.NetApiFactory;

public class MainContract {

    public interface MainView extends BaseView {
        void updateVersion(String downloadUrl);
    }

    public static class MainPresenter extends BaseNetPresenter<MainView> {


        @Override
        public void onStart() {
            getVersion();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void getVersion() {
            doRequest(NetApiFactory.getHttpApi().getVersion(), new BaseObserver<GetVersion>(mContext) {
                @Override
                public void onSuccess(GetVersion baseModel) {
                    if (baseModel.getVersion() > getCurrentVersion()) {
                        mView.updateVersion(baseModel.getAndroidurl());
                    }
                }
            });
        }

        /**
         * Turns the installed versionName into a number through GetVersion.versionNumber; any
         * failure leaves 0.0, so every positive server version then counts as newer. For example,
         * a server value of 2.0 exceeds a local value of 1.5 and triggers the prompt.
         */
        private double getCurrentVersion() {
            double currentVersion=0.0;
            try {
                PackageManager packageManager = mContext.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                currentVersion = GetVersion.versionNumber(packInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return currentVersion;
        }
    }

}
