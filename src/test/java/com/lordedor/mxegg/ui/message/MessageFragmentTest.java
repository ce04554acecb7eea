package com.lordedor.mxegg.ui.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageFragmentTest extends ScreenTest {

    private static HashMap<String, String> form(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** Signs a fresh phone in through the app's API without touching this device's session. */
    private static String otherUser(String phone, String name) {
        NetApiFactory.getHttpApi().getLoginCode(form("mobile", phone)).blockingFirst();
        String token = NetApiFactory.getHttpApi().login(form("mobile", phone,
                "code", server.state().lastSmsCode(phone), "mobile_id", "")).blockingFirst().getToken();
        NetApiFactory.getHttpApi().setUserName(form("token", token, "name", name)).blockingFirst();
        return token;
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static MainActivity messagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_message));
        return main;
    }

    @Test
    public void theMessagesTabPreviewsTheLatestReplyToMeAndMemberNotice() {
        String me = loggedIn();
        String myToken = SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", "");
        int myId = NetApiFactory.getHttpApi().getUserInfo(form("token", myToken)).blockingFirst().getData().getId();
        String friend = freshPhone();
        String friendToken = otherUser(friend, "小李");
        server.state().setUpline(friend, me);
        int head = NetApiFactory.getHttpApi().getCommentIndex(form("token", friendToken, "good_id", "1", "page", "1"))
                .blockingFirst().getData().get(0).getId();
        NetApiFactory.getHttpApi().comment(form("token", friendToken, "id", String.valueOf(head),
                "content", "鸡蛋很新鲜", "to_user_id", String.valueOf(myId))).blockingFirst();

        MainActivity main = messagesTab();
        assertEquals("小李回复了我：鸡蛋很新鲜", ((TextView) main.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("新会员小李加入了您的团队", ((TextView) main.findViewById(R.id.tv_vipNotice)).getText().toString());
    }

    @Test
    public void chattingWithCustomerServiceShowsTheLastMessageOnTheMessagesTab() {
        loggedIn();
        MainActivity main = messagesTab();
        TextView preview = main.findViewById(R.id.tv_customer);
        assertEquals("暂无消息", preview.getText().toString());

        click(main.findViewById(R.id.rl_customerMessage));
        Intent toChat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText("请问什么时候发货");
        click(find(root, v -> v instanceof TextView && "发送".contentEquals(((TextView) v).getText())));

        assertEquals("请问什么时候发货", preview.getText().toString());
    }
}
