package com.lordedor.mxegg.ui.personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.personal.address.AddressManagerActivity;
import com.lordedor.mxegg.ui.personal.extension.ExtensionActivity;
import com.lordedor.mxegg.ui.personal.info.PersonalInfoActivity;
import com.lordedor.mxegg.ui.personal.rank.RankActivity;
import com.lordedor.mxegg.ui.personal.subordinate.SubordinateActivity;
import com.lordedor.mxegg.ui.personal.word.WordClassActivity;
import com.lordedor.mxegg.ui.personal.commission.CommissionOrderActivity;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends ScreenTest {

    private MainActivity personalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_personal));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String nextActivity(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** A user who bought once (the order received) through the app's own API; returns the phone. */
    private static String boughtOnce() {
        String phone = loggedIn();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        params.put("name", "买家");
        params.put("tel", phone);
        params.put("province", "北京市");
        params.put("city", "北京市");
        params.put("area", "朝阳区");
        params.put("address", "建国路9号");
        params.put("status", "1");
        AddAddressModel address = NetApiFactory.getHttpApi().addAddress(params).blockingFirst();
        params.clear();
        params.put("token", SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", ""));
        params.put("address_id", String.valueOf(address.getData().getId()));
        params.put("arr", "1-2");
        params.put("des", "");
        NetApiFactory.getHttpApi().createOrder(params).blockingFirst();
        server.state().setOrderStatus(server.state().orderIds(phone).get(0), 3);
        return phone;
    }

    @Test
    public void theDashboardShowsTheTeamFiguresAndOpensEachEntry() {
        String buyer = boughtOnce();
        String me = loggedIn();
        server.state().setUpline(buyer, me);
        MainActivity main = personalTab();

        assertEquals("示例品牌", text(main, R.id.tv_userName));
        assertTrue(text(main, R.id.tv_vipId).startsWith("会员号："));
        assertEquals("0.00元", text(main, R.id.tv_allMoney));
        assertEquals("1", text(main, R.id.tv_commissionOrderNumber));
        assertEquals("￥10.00", text(main, R.id.tv_extensionCost));
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.tv_personalVip).getVisibility());

        int[] entries = {R.id.tv_personalAddress, R.id.rl_info, R.id.ll_extension, R.id.ll_commissionOrder,
                R.id.tv_personalVip, R.id.ll_rank, R.id.tv_personalDownload};
        Class<?>[] screens = {AddressManagerActivity.class, PersonalInfoActivity.class, ExtensionActivity.class,
                CommissionOrderActivity.class, SubordinateActivity.class, RankActivity.class, WordClassActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextActivity(main));
        }
    }

    @Test
    public void myQrCodeEntryOpensTheCodeImageOnceTheUserHasBought() {
        loggedIn();
        MainActivity main = personalTab();
        click(main.findViewById(R.id.tv_personalCode));
        Intent none = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(ShareCodeActivity.class, none).setup();
        assertEquals("获取二维码失败", ShadowToast.getTextOfLatestToast());

        boughtOnce();
        main = personalTab();
        click(main.findViewById(R.id.tv_personalCode));
        Intent code = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareCodeActivity.class.getName(), code.getComponent().getClassName());
        String url = ((BaseArgument) code.getSerializableExtra("argument")).argStr;
        assertTrue(url, url.startsWith("http://localhost:" + server.getPort() + "/img/qr/"));
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(ShareCodeActivity.class, code).setup();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void followingTheOfficialAccountCopiesItsNameAndOpensWeChat() {
        loggedIn();
        MainActivity main = personalTab();
        click(main.findViewById(R.id.tv_personalWX));

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例品牌", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信公众号复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
