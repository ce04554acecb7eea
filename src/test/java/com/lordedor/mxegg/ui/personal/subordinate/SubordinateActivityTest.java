package com.lordedor.mxegg.ui.personal.subordinate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubordinateActivityTest extends ScreenTest {

    /** A fresh buyer with a received order, who shows the phone to the upline. */
    private static String buyer() {
        String phone = loggedIn();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        params.put("is_open", "1");
        NetApiFactory.getHttpApi().isOpenPhone(params).blockingFirst();
        params.put("name", "买家");
        params.put("tel", phone);
        params.put("province", "北京市");
        params.put("city", "北京市");
        params.put("area", "朝阳区");
        params.put("address", "建国路9号");
        AddAddressModel address = NetApiFactory.getHttpApi().addAddress(params).blockingFirst();
        params.put("address_id", String.valueOf(address.getData().getId()));
        params.put("arr", "1-1");
        NetApiFactory.getHttpApi().createOrder(params).blockingFirst();
        server.state().setOrderStatus(server.state().orderIds(phone).get(0), 3);
        return phone;
    }

    private static View row(SubordinateActivity screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(tab);
        RecyclerView list = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView().findViewById(R.id.rvData);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myMembersAreSplitByWhetherTheyBought() {
        String bought = buyer(), idle1 = loggedIn(), idle2 = loggedIn(), me = loggedIn();
        for (String member : new String[]{bought, idle1, idle2}) server.state().setUpline(member, me);
        SubordinateActivity screen = Robolectric.buildActivity(SubordinateActivity.class).setup().get();

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("已购买（1）", tabs.getTabAt(0).getText().toString());
        assertEquals("未购买（2）", tabs.getTabAt(1).getText().toString());
        View buyerRow = row(screen, 0);
        assertEquals(bought, text(buyerRow, R.id.tv_phone));
        assertTrue(text(buyerRow, R.id.tv_id).startsWith("会员id："));

        View idleRow = row(screen, 1);
        assertTrue(text(idleRow, R.id.tv_name).startsWith("会员"));
        assertEquals("", text(idleRow, R.id.tv_phone));
    }
}
