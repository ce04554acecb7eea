/*
 * Stand-in for the customer-service (kefu) SDK client: a plain local sign-in (any non-empty user
 * name and password is accepted, and the signed-in user is kept in SharedPreferences) and the chat
 * manager holding that user's conversations. No server is contacted.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ChatClient {

    public interface Callback {
        void onSuccess();

        void onError(int code, String error);
    }

    private static final ChatClient INSTANCE = new ChatClient();
    private static final String PREFS = "kefu_stand_in";
    private static final String KEY_USER = "current_user";

    private final ChatManager chatManager = new ChatManager(this);
    private Context context;
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Gives the client a context for its storage and restores the user signed in last time. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        currentUser = prefs().getString(KEY_USER, null);
        chatManager.clear();
    }

    public void login(String userName, String password, Callback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(1, "user name or password is empty");
            return;
        }
        currentUser = userName;
        prefs().edit().putString(KEY_USER, userName).apply();
        chatManager.clear();
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        prefs().edit().remove(KEY_USER).apply();
        chatManager.clear();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String currentUserName() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
