/*
 * Opens an app screen when the user taps a push notification delivered through JPush. onReceive
 * filters for the notification-opened action and hands the intent extras to processCustomMessage.
 * That method reads a versionname field from the notification's JSON extra, then picks the target
 * activity from the login data saved in SPManager.
 */
package com.lordedor.mxegg.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.module.base.util.SPManager;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.lordedor.mxegg.ui.message.vip.VipMessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        }
    }

    /**
     * Loops over every extra key but acts only on EXTRA_EXTRA, whose string is parsed as a JSON
     * object; each of its keys and values is logged, and the value under versionname is kept. If
     * parsing fails or the extra is absent, versionname stays empty and no type extra is added.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String versionname = "";
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        Log.e("zxy","key "+myKey+" val"+ json.optString(myKey));
                        if(myKey.equals("versionname")){
                            versionname = json.optString(myKey);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            }
        }
        Intent mIntent;
        // Both a saved token and a saved phone are needed to count as logged in; if either is
        // empty the user goes to LoginActivity.
        if (!TextUtils.isEmpty(SPManager.getString(context, "sp_token", ""))
                && !TextUtils.isEmpty(SPManager.getString(context, "sp_phone", ""))) {
            mIntent = new Intent(context, VipMessageActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(versionname.equals("系统通知")){
                mIntent.putExtra("type",versionname);
            }

        } else {
            mIntent = new Intent(context, LoginActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(mIntent);
    }
}
