/*
 * Tests the three notice tabs of VipMessageActivity. The first test sets up one notice of each
 * kind: a new team member, a paid order and a system notice. It checks the first row of each tab.
 * The second adds 11 system notices and needs the second page to show the last one.
 */
package com.lordedor.mxegg.ui.message.vip;

import android.support.v7.widget.RecyclerView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class VipMessageActivityTest extends ScreenTest {

    /** The given text view of the first row of a tab's list. */
    private static String firstRow(VipMessageActivity screen, int tab, int viewId) {
        // getChildAt(0) is the first laid-out row of the tab's list.
        return text(tab(screen, tab).getChildAt(0), viewId);
    }

    @Test
    public void eachNoticeTabListsItsOwnKindOfNotice() {
        String me = loggedIn();
        String friend = freshPhone();
        signIn(friend);
        server.state().setUpline(friend, me);
        // The order is placed and then set to status 1, which should give the order tab a "支付成功"
        // row.
        server.state().setOrderStatus(Integer.parseInt(placeOrder("1-1")), 1);
        server.state().addSystemNotice("停水通知", "明日停水检修");

        VipMessageActivity screen = Robolectric.buildActivity(VipMessageActivity.class).setup().get();
        // The regexes strip the generated member number and order number, so only the fixed text
        // is compared.
        assertEquals("新会员会员", firstRow(screen, 0, R.id.tv_content).replaceAll("\\d+加入了您的团队$", ""));
        assertEquals("支付成功", firstRow(screen, 1, R.id.tv_content).replaceAll("^订单\\d+", ""));
        assertEquals("停水通知", firstRow(screen, 2, R.id.tv_title));
        assertEquals("明日停水检修", firstRow(screen, 2, R.id.tv_content));
    }

    @Test
    public void systemNoticeTabLoadsItsSecondPage() {
        loggedIn();
        // Notices are added from 11 down to 1. Notice 1 must head the list, and notice 11 is found
        // only after the list loads its second page.
        for (int i = 11; i >= 1; i--) server.state().addSystemNotice("分页通知" + i, "第" + i + "条");

        VipMessageActivity screen = Robolectric.buildActivity(VipMessageActivity.class).setup().get();
        RecyclerView list = tab(screen, 2);
        assertEquals("分页通知1", text(row(list, 0), R.id.tv_title));
        assertNotNull(withText(list, "分页通知11"));
    }
}
