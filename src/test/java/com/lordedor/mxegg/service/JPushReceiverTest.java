/*
 * Checks what tapping a push notification opens. openPush sends the broadcast that a notification
 * tap produces, runs the main looper and returns the activity the app started. A system notice
 * opens the message screen on its system notices page, showing the notice the server holds. The
 * same push while logged out leads to login.
 */
package com.lordedor.mxegg.service;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.lordedor.mxegg.ui.message.vip.VipMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class JPushReceiverTest extends ScreenTest {

    /** Taps a push notification whose extras name the given kind; returns the screen it opens. */
    private static Intent openPush(String versionname) {
        Application app = RuntimeEnvironment.getApplication();
        // The extras are a JSON object whose versionname field names the kind of notice.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"versionname\":\"" + versionname + "\"}");
        app.sendBroadcast(opened);
        // Zero seconds still runs the tasks already queued on the main looper, which delivers the
        // broadcast.
        passSeconds(0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openingASystemNoticePushShowsTheSystemNoticesTab() {
        loggedIn();
        server.state().addSystemNotice("发货通知", "今日订单已全部发出");
        Intent next = openPush("系统通知");
        assertEquals(VipMessageActivity.class.getName(), next.getComponent().getClassName());

        VipMessageActivity notices = Robolectric.buildActivity(VipMessageActivity.class, next).setup().get();
        ViewPager pager = notices.findViewById(R.id.viewPager);
        // The pager opens at position 2, and the first row of that page shows the notice added
        // above.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("发货通知", text(page(notices, 2).getChildAt(0), R.id.tv_title));

        // The intent an order notice starts carries no type extra.
        assertFalse(openPush("订单通知").hasExtra("type"));
    }

    @Test
    public void aPushOpenedWhileLoggedOutLeadsToLogin() {
        // Nothing is logged in here, so with no saved session the push leads to login.
        assertEquals(LoginActivity.class.getName(), openPush("系统通知").getComponent().getClassName());
    }
}
