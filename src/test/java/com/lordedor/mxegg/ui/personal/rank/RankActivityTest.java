package com.lordedor.mxegg.ui.personal.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.model.RankModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankActivityTest extends ScreenTest {

    /** A fresh buyer with a received order this month. */
    private static String buyer() {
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
        server.state().setOrderStatus(server.state().orderIds(phone).get(0), 3);
        return phone;
    }

    private static List<RankModel.DataBean> onServer(String date) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        params.put("page", "1");
        params.put("date", date);
        return NetApiFactory.getHttpApi().getUserRank(params).blockingFirst().getData();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theMonthlyRankListsTheTopUplinesAndAnEarlierMonthCanBeChosen() {
        String buyer = buyer(), me = loggedIn();
        server.state().setUpline(buyer, me);
        // The screen asks for its first page before its list exists, as the app's main thread allows.
        RxAndroidPlugins.reset();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d年%02d月前200名", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(rank.getWindow().getDecorView(), R.id.tv_title));

        List<RankModel.DataBean> top = onServer(String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
        RecyclerView list = rank.findViewById(R.id.rvData);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(top.get(0).getName(), text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rank).getVisibility());
        assertEquals("提成订单：" + top.get(0).getOrder_count() + "个", text(first, R.id.tv_content));
        assertTrue(top.stream().anyMatch(row -> row.getName().startsWith("会员") && "5.00".equals(row.getAll_money())));

        click(rank.findViewById(R.id.ivArrowDown));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(now.get(Calendar.YEAR) + "年1月前200名", text(rank.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(onServer(now.get(Calendar.YEAR) + "-1").size(), list.getAdapter().getItemCount());
    }
}
