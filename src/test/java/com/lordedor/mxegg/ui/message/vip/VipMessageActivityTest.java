package com.lordedor.mxegg.ui.message.vip;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.net.NetApiFactory;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class VipMessageActivityTest extends ScreenTest {

    private static HashMap<String, String> form(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** The given text view of the first row of a tab's list. */
    private static String firstRow(VipMessageActivity screen, int tab, int viewId) {
        click(((ViewGroup) ((TabLayout) screen.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(tab));
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        RecyclerView list = page.getView().findViewById(R.id.rvData);
        return ((TextView) list.getChildAt(0).findViewById(viewId)).getText().toString();
    }

    @Test
    public void eachNoticeTabListsItsOwnKindOfNotice() {
        String me = loggedIn();
        String token = SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", "");
        String friend = freshPhone();
        NetApiFactory.getHttpApi().getLoginCode(form("mobile", friend)).blockingFirst();
        NetApiFactory.getHttpApi().login(form("mobile", friend, "code", server.state().lastSmsCode(friend), "mobile_id", "")).blockingFirst();
        server.state().setUpline(friend, me);
        int address = NetApiFactory.getHttpApi().addAddress(form("token", token, "name", "王五", "tel", me, "province", "广东省",
                "city", "广州市", "area", "天河区", "address", "天河路1号", "status", "1")).blockingFirst().getData().getId();
        String order = NetApiFactory.getHttpApi().createOrder(form("token", token, "address_id", String.valueOf(address),
                "arr", "1-1", "des", "")).blockingFirst().getOrder_id();
        server.state().setOrderStatus(Integer.parseInt(order), 1);
        server.state().addSystemNotice("停水通知", "明日停水检修");

        VipMessageActivity screen = Robolectric.buildActivity(VipMessageActivity.class).setup().get();
        assertEquals("新会员会员", firstRow(screen, 0, R.id.tv_content).replaceAll("\\d+加入了您的团队$", ""));
        assertEquals("支付成功", firstRow(screen, 1, R.id.tv_content).replaceAll("^订单\\d+", ""));
        assertEquals("停水通知", firstRow(screen, 2, R.id.tv_title));
        assertEquals("明日停水检修", firstRow(screen, 2, R.id.tv_content));
    }
}
