/*
 * Holds the sign-in screen's view callbacks and the presenter that makes its network calls. Phone
 * login posts the phone, the code and the JPush registration ID, stores the returned credentials
 * and token through SPManager, and then calls loginSuccess. The WeChat route runs in steps:
 * wxLogin sends an authorization request through the WeChat SDK. A code that arrives in the page
 * argument is exchanged by getWXopenId for an openid and an access token, which wechatLogin then
 * sends to the server. A reply with a usable mobile number counts as logged in; otherwise the view
 * is told that the account still needs a phone.
 */
package com.lordedor.mxegg.ui.login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.module.base.BaseArgument;
import com.module.base.BaseView;
import com.module.base.net.BaseModel;
import com.module.base.net.BaseNetPresenter;
import com.module.base.net.BaseObserver;
import com.module.base.util.SPManager;
import com.lordedor.mxegg.model.LoginModel;
import com.lordedor.mxegg.model.WxLoginModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.wxapi.WXApiHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class LoginContract {
    /**
     * Callbacks the presenter invokes after successful requests: loginSuccess, wxLoginSuccess with
     * whether a phone is bound, and beginCount once a code has been sent.
     */
    public interface LoginView extends BaseView {
        void loginSuccess();
        void wxLoginSuccess(boolean isBindingPhone);
        void beginCount();

    }

    public static class LoginPresenter extends BaseNetPresenter<LoginView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // An empty or missing argStr skips the exchange, so a plain launch of the screen does
            // nothing here.
            if (!TextUtils.isEmpty(argument.argStr)){
                getWXopenId(argument.argStr);
            }
        }

        public void login(String phone,String pwd) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", pwd);
            // Sends this device's JPush registration ID along with the login.
            params.put("mobile_id", JPushInterface.getRegistrationID(mContext));
            doRequest(NetApiFactory.getHttpApi().login(params), new BaseObserver<LoginModel>(mContext,true) {
                @Override
                public void onSuccess(LoginModel baseModel) {
                    // The credentials, token and phone are all stored before loginSuccess, so the
                    // next screen can read them.
                    SPManager.saveString(mContext, "sp_hx_username", baseModel.getHx_username());
                    SPManager.saveString(mContext, "sp_hx_password", baseModel.getHx_password());
                    SPManager.saveString(mContext, "sp_token", baseModel.getToken());
                    SPManager.saveString(mContext, "sp_phone", phone);
                    mView.loginSuccess();
                }

            });
        }

        public void getLoginCode(String phone) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            doRequest(NetApiFactory.getHttpApi().getLoginCode(params), new BaseObserver<BaseModel>(mContext,true) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    // Reached only when the request succeeds; if it fails, the view never starts
                    // its countdown.
                    mView.beginCount();
                }

            });

        }
        public void wxLogin() {
            // Without the WeChat app installed, no request is sent and the user only sees a toast.
            if (!WXApiHelper.getWxApi().isWXAppInstalled()) {
                showSuccessToast("您还未安装微信客户端");
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                req.transaction = "wx_login";
                WXApiHelper.getWxApi().sendReq(req);
            }
        }

        public void wechatLogin(String openId, String access_token) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("openid", openId);
            params.put("access_token", access_token);
            params.put("mobile_id", JPushInterface.getRegistrationID(mContext));
            doRequest(NetApiFactory.getHttpApi().wechatLogin(params), new BaseObserver<LoginModel>(mContext,true) {
                @Override
                public void onSuccess(LoginModel baseModel) {
                    // The token is saved before the branch, so WxBindingPhoneContract can send it
                    // when binding a phone in the else case.
                    SPManager.saveString(mContext, "sp_token", baseModel.getToken());
                    // Example: a mobile of "0" or an empty string takes the else branch, and the
                    // view opens the phone-binding screen.
                    if (!TextUtils.isEmpty(baseModel.getMobile()) && !baseModel.getMobile().equals("0")) {
                        SPManager.saveString(mContext, "sp_hx_username", baseModel.getHx_username());
                        SPManager.saveString(mContext, "sp_hx_password", baseModel.getHx_password());
                        SPManager.saveString(mContext, "sp_token", baseModel.getToken());
                        SPManager.saveString(mContext, "sp_phone", baseModel.getMobile());
                        mView.wxLoginSuccess(true);
                    } else {
                        mView.wxLoginSuccess(false);
                    }
                }

            });
        }

        public void getWXopenId(String wxLoginCode) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("appid", WXApiHelper.WEIXINAPPID);
            params.put("secret", WXApiHelper.WEIXINAPP_Secret);
            params.put("code", wxLoginCode);
            params.put("grant_type", "authorization_code");

            // Uses the client from getwxHttpApi rather than the app's getHttpApi.
            doRequest(NetApiFactory.getwxHttpApi().getWxOpenID(params), new BaseObserver<WxLoginModel>(mContext,true) {
                @Override
                public void onSuccess(WxLoginModel baseModel) {
                    // Chains straight into wechatLogin with the returned openid and access token.
                    wechatLogin(baseModel.getOpenid(), baseModel.getAccess_token());
                }
            });
        }

    }
}
