/*
 * Has no layout of its own. Both onCreate and onNewIntent pass the incoming intent to
 * WXApiHelper.mWxApi, whose handleIntent calls back onReq or onResp on this activity. onResp
 * always ends by closing the activity, so every result leaves it short-lived.
 */
package com.lordedor.mxegg.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.module.base.BaseArgument;
import com.module.base.BaseFragment;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat delivers sign-in and share results to this activity. A granted sign-in opens a new
 * LoginActivity carrying the code in argStr, which LoginPresenter.onParamsParse reads.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the extras WeChat put into the launch intent and calls onReq or
        // onResp on this handler.
        WXApiHelper.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this newest result and not
        // the one that first launched the activity.
        setIntent(intent);
        WXApiHelper.mWxApi.handleIntent(intent, this);
    }

    /**
     * Requests that WeChat sends to the app are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a sign-in that returns ERR_OK starts login. A cancelled or denied sign-in, and
        // every share result, skip this branch and only close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent it = new Intent(this, LoginActivity.class);
            // The cast matches because the type check above limits resp to a sign-in response.
            // BaseActivity.onCreate later passes this argument to the presenter's onParamsParse.
            it.putExtra(BaseFragment.ARGUMENT, new BaseArgument(((SendAuth.Resp) resp).code));
            startActivity(it);
        }
        // Runs on every path, so the activity does not stay on the back stack after handling a
        // result.
        finish();
    }
}
