package com.lordedor.mxegg.hyphenate;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.lordedor.mxegg.constant.MessageEventTag;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.module.base.BaseMessageEvent;
import com.module.base.util.ActivityManager;
import com.module.base.util.SPManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Customer-service chat: signs the hx account in, signs out of the app, and opens the service
 * chat. Every message added to a conversation posts "message_update_hx" so the message tab
 * refreshes its preview.
 */
public class HyphenateHelper {

    private static final String TAG = "HyphenateHelper";

    /** The service IM number; MessageFragment previews the same conversation. */
    private static final String SERVICE_IM_NUMBER = "kefuchannelimid_932915";

    private static final ChatManager.MessageListener MESSAGE_LISTENER =
            messages -> EventBus.getDefault().post(new BaseMessageEvent(MessageEventTag.MESSAGE_UPDATE_HX));

    /** Signs in with the hx account the server gave, unless that account is already signed in. */
    public static void login(String username, String password) {
        ChatClient client = ChatClient.getInstance();
        client.chatManager().addMessageListener(MESSAGE_LISTENER);
        if (client.isLoggedInBefore()) {
            if (username.equals(client.currentUserName())) {
                return;
            }
            client.logout();
        }
        client.login(username, password, new ChatClient.Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "login success");
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "login failed: " + code + " " + error);
            }
        });
    }

    /**
     * Signs out of the chat and the app: the session is cleared, other screens close and login
     * opens, as PersonalInfoActivity's logout does.
     */
    public static void logout(Activity activity) {
        ChatClient.getInstance().logout();
        SPManager.remove(activity, "sp_token");
        SPManager.remove(activity, "sp_phone");
        SPManager.remove(activity, "sp_hx_username");
        SPManager.remove(activity, "sp_hx_password");
        SPManager.remove(activity, "sp_shoppingCar");
        ActivityManager.getInstance().finishAllActivity(activity.getClass());
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void openService(Activity activity) {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            Toast.makeText(activity, "客服未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_IM_NUMBER, SERVICE_IM_NUMBER);
        activity.startActivity(intent);
    }
}
