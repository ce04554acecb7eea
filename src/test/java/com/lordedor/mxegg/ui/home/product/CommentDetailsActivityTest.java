/*
 * Tests one comment thread of product 1. It finds the thread head on the server by its content and
 * opens CommentDetailsActivity with that id. It checks the head and its first reply, then likes
 * the head. Finally it replies twice: an empty reply is refused, and a real one raises the count
 * and appears as the last row.
 */
package com.lordedor.mxegg.ui.home.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.module.base.BaseArgument;
import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentDetailsActivityTest extends ScreenTest {

    /** A tall screen, as the replies list sits in the scroll view and lays out only what fits. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aThreadShowsItsRepliesAndTakesALikeAndAReply() {
        loggedIn();
        // The head is found by its content rather than its position, so the test does not depend
        // on the order of the server's comment list.
        CommentModel.DataBean head = NetApiFactory.getHttpApi().getCommentIndex(withToken("good_id", "1")).blockingFirst().getData().stream()
                .filter(c -> c.getContent().equals("孩子很爱吃")).findFirst().get();
        // The activity takes the comment id as a string, so the int id is converted before it is
        // wrapped.
        Intent intent = withArgument(CommentDetailsActivity.class, new BaseArgument(String.valueOf(head.getId())));
        CommentDetailsActivity thread = Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup().get();
        View root = thread.getWindow().getDecorView();
        assertEquals("孩子很爱吃", text(root, R.id.tv_commentContent));
        assertEquals(head.getUser_name(), text(root, R.id.tv_userName));
        RecyclerView replies = thread.findViewById(R.id.rvComment);
        // A reply row shows an author prefix, then a full-width colon, then the text, so only the
        // suffix is compared.
        assertTrue(text(replies.getChildAt(0), R.id.tv_commentContent).endsWith("：感谢支持，欢迎回购！"));

        TextView likes = thread.findViewById(R.id.tv_likeNum);
        click(likes);
        assertTrue(likes.isSelected());
        // The shown count must be the server's praise_count plus one right after the click, and
        // the view must be marked selected.
        assertEquals(String.valueOf(head.getPraise_count() + 1), likes.getText().toString());

        click(thread.findViewById(R.id.tv_commentNum));
        EditText input = thread.findViewById(R.id.ed_commentContent);
        assertEquals(View.VISIBLE, thread.findViewById(R.id.ll_bottom).getVisibility());
        // Tapping the comment count shows the bottom input bar, and its hint names the head's
        // author as the reply target.
        assertEquals("评论" + head.getUser_name(), input.getHint().toString());
        click(thread.findViewById(R.id.tv_submitComment));
        // Submitting with an empty input gives a toast and adds nothing.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("谢谢分享");
        click(thread.findViewById(R.id.tv_submitComment));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // After the reply is sent, the count is the head's comment_count plus one and the new row
        // is appended last, formatted as the reply prefix, the author, a colon and the text.
        assertEquals(String.valueOf(head.getComment_count() + 1), text(root, R.id.tv_commentNum));
        View added = replies.getChildAt(replies.getChildCount() - 1);
        assertEquals("回复" + head.getUser_name() + "：谢谢分享", text(added, R.id.tv_commentContent));
    }
}
