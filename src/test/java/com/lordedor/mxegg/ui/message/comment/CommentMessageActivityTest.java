/*
 * Tests the "my replies" tab of CommentMessageActivity, the second page of its ViewPager. The
 * first test posts one reply, deletes it from its row, and checks that both the adapter and the
 * server list are empty. The second posts 25 replies, scrolls through all pages, then makes a
 * refresh fail by blanking the stored token. It restores the token before loading more, and checks
 * that no row was added twice.
 */
package com.lordedor.mxegg.ui.message.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.adapter.CommentMessageAdapter;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentMessageActivityTest extends ScreenTest {

    @Test
    public void deletingMyReplyTakesItOffMyReplies() {
        loggedIn();
        CommentModel.DataBean head = NetApiFactory.getHttpApi().getCommentIndex(withToken("good_id", "1", "page", "1"))
                .blockingFirst().getData().get(0);
        // The reply goes to the newest comment of product 1 with to_user_id "0", so it appears
        // under the user's own replies.
        NetApiFactory.getHttpApi().comment(withToken("id", String.valueOf(head.getId()),
                "content", "我也常买", "to_user_id", "0")).blockingFirst();

        CommentMessageActivity screen = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        // tab(screen, 1) is the second pager page, which holds the user's replies.
        RecyclerView list = tab(screen, 1);
        View row = list.getChildAt(0);
        assertEquals("回复" + head.getUser_name() + "：我也常买", text(row, R.id.tv_commentContent));

        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
        click(row.findViewById(R.id.iv_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // The delete is checked on the server too: page 1 of the type 2 notices must come back
        // empty.
        assertTrue(NetApiFactory.getHttpApi().commentNoticeIndex(withToken("type", "2", "page", "1"))
                .blockingFirst().getData().isEmpty());
    }

    @Test
    public void loadingMoreAfterAFailedRefreshRepeatsNoRow() {
        loggedIn();
        int head = NetApiFactory.getHttpApi().getCommentIndex(withToken("good_id", "1", "page", "1"))
                .blockingFirst().getData().get(0).getId();
        // 25 replies fill three pages, which the later counts rely on.
        for (int i = 0; i < 25; i++) {
            NetApiFactory.getHttpApi().comment(withToken("id", String.valueOf(head), "content", "第" + i + "条", "to_user_id", "0"))
                    .blockingFirst();
        }
        CommentMessageActivity screen = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        RecyclerView list = tab(screen, 1);
        CommentMessageFragment mine = (CommentMessageFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        row(list, 0); // shows the load-more footer twice: pages 2 and 3 load
        idle();
        // 25 data rows plus one footer item.
        assertEquals(25 + 1, list.getAdapter().getItemCount()); // all three pages and the footer

        String token = SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", "");
        // With an empty token, the refresh fails with the login toast. The saved token is put back
        // before load-more so that request succeeds.
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_token", "");
        mine.onRefresh();
        idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_token", token);
        mine.onLoadMoreRequested();
        idle();
        // After a failed refresh, load-more must not add rows already shown: the adapter's data
        // must still hold exactly 25.
        assertEquals(25, ((CommentMessageAdapter) list.getAdapter()).getDatas().size());
    }
}
