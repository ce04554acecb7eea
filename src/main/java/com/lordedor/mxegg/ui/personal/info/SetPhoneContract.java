/*
 * Presenter and view contract for changing the account's bound phone number. getLoginCode asks the
 * server to send a code to the new number and, on success, tells the view to start its countdown.
 * bindMobile sends the number and code together with the push registration ID, and on success
 * saves the number locally before notifying the view. Both requests read the stored login token,
 * and fall back to an empty string when none is saved.
 */
package com.lordedor.mxegg.ui.personal.info;

import cn.jpush.android.api.JPushInterface;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

public class SetPhoneContract {

    public static class SetPhonePresenter extends BaseNetPresenter<SetPhoneView> {

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
        }

        public void bindMobile(String phone, String code) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            params.put("mobile_id", JPushInterface.getRegistrationID(mContext));
            doRequest(NetApiFactory.getHttpApi().editPhone(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    // The local copy under sp_phone is written only after the server confirms, so
                    // a failed bind leaves the previously stored number in place.
                    SPManager.saveString(mContext, "sp_phone", phone);
                    mView.onSuccess();
                }
            });
        }

        public void getLoginCode(String phone) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("token", SPManager.getString(mContext, "sp_token", ""));
            doRequest(NetApiFactory.getHttpApi().getEdiMobileCode(params), new BaseObserver<BaseModel>(mContext, true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    mView.beginCount();
                }
            });
        }
    }

    public interface SetPhoneView extends BaseView {
        void onSuccess();

        void beginCount();
    }
}
