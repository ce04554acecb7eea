/*
 * Robolectric test of the commission order screen: it builds a two-level team through the test
 * server's state and checks the first tab's shipped order, the second tab's received order with
 * its reward line, and the tracking link.
 */
package com.lordedor.mxegg.ui.personal.commission;

import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.personal.logistics.LogisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CommissionOrderActivityTest extends ScreenTest {

    @Test
    public void eachTabListsTheTeamsOrdersInItsStateWithMyReward() {
        // The received order's buyer sits under middle, which is under me, so it reaches me
        // through two levels, while shipped is a direct member.
        String shipped = buyer("1-1", 2), received = buyer("1-1", 3), middle = loggedIn(), me = loggedIn();
        server.state().setUpline(shipped, me);
        server.state().setUpline(middle, me);
        server.state().setUpline(received, middle);
        CommissionOrderActivity screen = Robolectric.buildActivity(CommissionOrderActivity.class).setup().get();

        View pending = row(tab(screen, 0), 0);
        assertEquals("运输中", text(pending, R.id.tv_orderStatus));
        assertEquals("买家", text(pending, R.id.tv_name));
        // The shipped order shows no reward line; only the received one shows 奖励：￥3.00.
        assertEquals(View.GONE, pending.findViewById(R.id.tv_levelReward).getVisibility());

        View done = row(tab(screen, 1), 0);
        assertEquals("已收货", text(done, R.id.tv_orderStatus));
        assertEquals("奖励：￥3.00", text(done, R.id.tv_levelReward));
        assertFalse(text(done, R.id.tv_orderId).equals(text(pending, R.id.tv_orderId)));

        click(done.findViewById(R.id.tv_logistics));
        assertFalse(argumentOf(started(screen, LogisticsActivity.class)).argStr.isEmpty());
    }
}
