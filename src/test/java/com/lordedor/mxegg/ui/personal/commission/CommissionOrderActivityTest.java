package com.lordedor.mxegg.ui.personal.commission;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.personal.logistics.LogisticsActivity;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CommissionOrderActivityTest extends ScreenTest {

    /** A fresh buyer whose order of one product 1 is in this status. */
    private static String buyer(int status) {
        String phone = loggedIn();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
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
        server.state().setOrderStatus(server.state().orderIds(phone).get(0), status);
        return phone;
    }

    private static View row(CommissionOrderActivity screen, int tab) {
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
    public void eachTabListsTheTeamsOrdersInItsStateWithMyReward() {
        String shipped = buyer(2), received = buyer(3), middle = loggedIn(), me = loggedIn();
        server.state().setUpline(shipped, me);
        server.state().setUpline(middle, me);
        server.state().setUpline(received, middle);
        CommissionOrderActivity screen = Robolectric.buildActivity(CommissionOrderActivity.class).setup().get();

        View pending = row(screen, 0);
        assertEquals("运输中", text(pending, R.id.tv_orderStatus));
        assertEquals("买家", text(pending, R.id.tv_name));
        assertEquals(View.GONE, pending.findViewById(R.id.tv_levelReward).getVisibility());

        View done = row(screen, 1);
        assertEquals("已收货", text(done, R.id.tv_orderStatus));
        assertEquals("奖励：￥3.00", text(done, R.id.tv_levelReward));
        assertFalse(text(done, R.id.tv_orderId).equals(text(pending, R.id.tv_orderId)));

        click(done.findViewById(R.id.tv_logistics));
        Intent logistics = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertFalse(((BaseArgument) logistics.getSerializableExtra("argument")).argStr.isEmpty());
    }
}
