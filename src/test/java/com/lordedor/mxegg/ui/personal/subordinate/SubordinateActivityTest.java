package com.lordedor.mxegg.ui.personal.subordinate;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.net.NetApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubordinateActivityTest extends ScreenTest {

    @Test
    public void myMembersAreSplitByWhetherTheyBought() {
        String bought = buyer("1-1", 3);
        NetApiFactory.getHttpApi().isOpenPhone(withToken("is_open", "1")).blockingFirst();
        String idle1 = loggedIn(), idle2 = loggedIn(), me = loggedIn();
        for (String member : new String[]{bought, idle1, idle2}) server.state().setUpline(member, me);
        SubordinateActivity screen = Robolectric.buildActivity(SubordinateActivity.class).setup().get();

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("已购买（1）", tabs.getTabAt(0).getText().toString());
        assertEquals("未购买（2）", tabs.getTabAt(1).getText().toString());
        View buyerRow = row(tab(screen, 0), 0);
        assertEquals(bought, text(buyerRow, R.id.tv_phone));
        assertTrue(text(buyerRow, R.id.tv_id).startsWith("会员id："));

        View idleRow = row(tab(screen, 1), 0);
        assertTrue(text(idleRow, R.id.tv_name).startsWith("会员"));
        assertEquals("", text(idleRow, R.id.tv_phone));
    }
}
