/*
 * Stand-in for the JPush SDK: the notification-opened action and extra key the app's receiver
 * reads, and a registration id that is made once (random) and kept in SharedPreferences, so the
 * server gets the same mobile_id from this install every time. There is no push connection.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
