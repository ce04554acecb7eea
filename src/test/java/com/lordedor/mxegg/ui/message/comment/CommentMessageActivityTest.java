package com.lordedor.mxegg.ui.message.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentMessageActivityTest extends ScreenTest {

    @Test
    public void deletingMyReplyTakesItOffMyReplies() {
        loggedIn();
        CommentModel.DataBean head = NetApiFactory.getHttpApi().getCommentIndex(withToken("good_id", "1", "page", "1"))
                .blockingFirst().getData().get(0);
        NetApiFactory.getHttpApi().comment(withToken("id", String.valueOf(head.getId()),
                "content", "我也常买", "to_user_id", "0")).blockingFirst();

        CommentMessageActivity screen = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        RecyclerView list = tab(screen, 1);
        View row = list.getChildAt(0);
        assertEquals("回复" + head.getUser_name() + "：我也常买", text(row, R.id.tv_commentContent));

        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
        click(row.findViewById(R.id.iv_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(NetApiFactory.getHttpApi().commentNoticeIndex(withToken("type", "2", "page", "1"))
                .blockingFirst().getData().isEmpty());
    }
}
