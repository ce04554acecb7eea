/*
 * Tests the messages tab of MainActivity. One test makes a second account: it names it, sets the
 * logged-in user as its upline, and has it reply to the user on a comment. The tab must then
 * preview both the reply and the new-member notice. The other test sends a customer-service chat
 * message and checks that the tab's preview shows it.
 */
package com.lordedor.mxegg.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MessageFragmentTest extends ScreenTest {

    @Test
    public void theMessagesTabPreviewsTheLatestReplyToMeAndMemberNotice() {
        String me = loggedIn();
        // The user's own id is needed as to_user_id, so the friend's reply is addressed to this
        // user.
        int myId = NetApiFactory.getHttpApi().getUserInfo(withToken()).blockingFirst().getData().getId();
        String friend = freshPhone();
        String friendToken = signIn(friend).getToken();
        // The name set here is the one both previews must show. The upline link is what produces
        // the member notice.
        NetApiFactory.getHttpApi().setUserName(form("token", friendToken, "name", "小李")).blockingFirst();
        server.state().setUpline(friend, me);
        // The friend replies on the newest comment of product 1, taken from page 1 with the
        // friend's token.
        int head = NetApiFactory.getHttpApi().getCommentIndex(form("token", friendToken, "good_id", "1", "page", "1"))
                .blockingFirst().getData().get(0).getId();
        NetApiFactory.getHttpApi().comment(form("token", friendToken, "id", String.valueOf(head),
                "content", "鸡蛋很新鲜", "to_user_id", String.valueOf(myId))).blockingFirst();

        MainActivity main = mainTab(R.id.tv_message);
        assertEquals("小李回复了我：鸡蛋很新鲜", text(main, R.id.tv_comment));
        assertEquals("新会员小李加入了您的团队", text(main, R.id.tv_vipNotice));
    }

    @Test
    public void chattingWithCustomerServiceShowsTheLastMessageOnTheMessagesTab() {
        loggedIn();
        MainActivity main = mainTab(R.id.tv_message);
        TextView preview = main.findViewById(R.id.tv_customer);
        // Before any chat, the customer preview shows its empty placeholder.
        assertEquals("暂无消息", preview.getText().toString());

        click(main.findViewById(R.id.rl_customerMessage));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(main, ChatActivity.class)).setup().get();
        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText("请问什么时候发货");
        click(withText(root, "发送"));

        // The preview view captured before the chat opened is read again, so the main screen
        // updates it without being rebuilt.
        assertEquals("请问什么时候发货", preview.getText().toString());
    }
}
