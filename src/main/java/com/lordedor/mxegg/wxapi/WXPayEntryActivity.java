/*
 * Receives WeChat's payment callback and rebroadcasts the outcome over EventBus. WeChat starts the
 * activity with an intent, which onCreate or onNewIntent hands to WXApiHelper.mWxApi; the SDK then
 * calls onResp. initWXAPI must have run in this process, or handleIntent throws a
 * NullPointerException.
 */
package com.lordedor.mxegg.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.module.base.BaseArgument;
import com.module.base.BaseMessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApiHelper.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this callback, not the one that
        // first created the activity.
        setIntent(intent);
        WXApiHelper.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Error code 0 means success; every other code, including a user cancel, takes the
                // failure branch.
                case 0:
                    // Each outcome posts two events: an order result carrying 0 or -1, and a named
                    // success or failure event.
                    EventBus.getDefault().post(new BaseMessageEvent("createOrder_PayResult",
                                                                    new BaseArgument(0)));
                    EventBus.getDefault().post(new BaseMessageEvent("wx_PayResult"));
                    break;
                default:
                    EventBus.getDefault().post(new BaseMessageEvent("createOrder_PayResult",
                                                                    new BaseArgument(-1)));
                    EventBus.getDefault().post(new BaseMessageEvent("wx_PayResult_Failure"));
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // The activity finishes only after a pay response, which returns the user to the
            // screen below it.
            finish();
        }
    }
}
