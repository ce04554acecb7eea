package com.lordedor.mxegg.ui.message.comment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.CommentModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentMessageActivityTest extends ScreenTest {

    private static HashMap<String, String> form(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void deletingMyReplyTakesItOffMyReplies() {
        loggedIn();
        String token = SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", "");
        CommentModel.DataBean head = NetApiFactory.getHttpApi().getCommentIndex(form("token", token, "good_id", "1", "page", "1"))
                .blockingFirst().getData().get(0);
        NetApiFactory.getHttpApi().comment(form("token", token, "id", String.valueOf(head.getId()),
                "content", "我也常买", "to_user_id", "0")).blockingFirst();

        CommentMessageActivity screen = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        click(((ViewGroup) ((TabLayout) screen.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
        Fragment myReplies = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        RecyclerView list = myReplies.getView().findViewById(R.id.rvData);
        View row = list.getChildAt(0);
        assertEquals("回复" + head.getUser_name() + "：我也常买", ((TextView) row.findViewById(R.id.tv_commentContent)).getText().toString());

        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
        click(row.findViewById(R.id.iv_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(NetApiFactory.getHttpApi().commentNoticeIndex(form("token", token, "type", "2", "page", "1"))
                .blockingFirst().getData().isEmpty());
    }
}
