package com.lordedor.mxegg;

import android.app.Application;

import com.hyphenate.chat.ChatClient;
import com.lordedor.mxegg.wxapi.WXApiHelper;

/**
 * Sets up what screens and receivers use before any of them runs: the WeChat handle and the
 * customer-service client.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WXApiHelper.initWXAPI(this);
        ChatClient.getInstance().init(this);
    }
}
