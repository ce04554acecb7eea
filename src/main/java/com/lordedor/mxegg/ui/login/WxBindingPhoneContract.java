/*
 * Defines the phone-binding screen's callbacks and the presenter for its two requests. Both
 * requests send the token stored under sp_token, which LoginContract.wechatLogin saves before
 * routing the user here. bindMobile also sends the code and the JPush ID and, on success, stores
 * the returned credentials, token and phone before calling bindingSuccess.
 */
package com.lordedor.mxegg.ui.login;

import cn.jpush.android.api.JPushInterface;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.LoginModel;
import com.lordedor.mxegg.net.NetApiFactory;

import java.util.HashMap;

public class WxBindingPhoneContract {
    public interface WxBindingPhoneView extends BaseView {
        void bindingSuccess();
        void beginCount();
    }
    public static class WxBindingPhonePresenter extends BaseNetPresenter<WxBindingPhoneView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }
        public void bindMobile(String phone,String pwd) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", pwd);
            // If no token was stored, an empty string is sent.
            params.put("token", SPManager.getString(mContext,"sp_token",""));
            params.put("mobile_id", JPushInterface.getRegistrationID(mContext));
            doRequest(NetApiFactory.getHttpApi().bindMobile(params), new BaseObserver<LoginModel>(mContext,true) {

                @Override
                public void onSuccess(LoginModel baseModel) {
                    SPManager.saveString(mContext, "sp_hx_username", baseModel.getHx_username());
                    SPManager.saveString(mContext, "sp_hx_password", baseModel.getHx_password());
                    SPManager.saveString(mContext, "sp_token", baseModel.getToken());
                    // The phone stored is the one typed on this screen, not a value taken from the
                    // reply.
                    SPManager.saveString(mContext, "sp_phone", phone);
                    mView.bindingSuccess();
                }
            });
        }

        public void getLoginCode(String phone) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("token", SPManager.getString(mContext,"sp_token",""));
            // Requests the code through getEdiMobileCode rather than the sign-in getLoginCode
            // endpoint, and also sends the token.
            doRequest(NetApiFactory.getHttpApi().getEdiMobileCode(params), new BaseObserver<BaseModel>(mContext,true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    mView.beginCount();
                }
            });

        }
    }
}
