/*
 * Robolectric tests of the personal tab on the main screen. Each test sets up accounts, and
 * sometimes a team link, through the test server's state, then opens the tab. It then checks the
 * dashboard texts, which activity each entry starts, the QR code screen and the official-account
 * shortcut. Results are read from the toasts, clipboard and started intents that Robolectric
 * records.
 */
package com.lordedor.mxegg.ui.personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.personal.address.AddressManagerActivity;
import com.lordedor.mxegg.ui.personal.extension.ExtensionActivity;
import com.lordedor.mxegg.ui.personal.info.PersonalInfoActivity;
import com.lordedor.mxegg.ui.personal.rank.RankActivity;
import com.lordedor.mxegg.ui.personal.subordinate.SubordinateActivity;
import com.lordedor.mxegg.ui.personal.word.WordClassActivity;
import com.lordedor.mxegg.ui.personal.commission.CommissionOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalFragmentTest extends ScreenTest {

    @Test
    public void theDashboardShowsTheTeamFiguresAndOpensEachEntry() {
        String buyer = buyer("1-2", 3);
        String me = loggedIn();
        // Linking the buyer under the logged-in account gives the dashboard one team order, which
        // is the commission order count of 1 asserted below.
        server.state().setUpline(buyer, me);
        MainActivity main = mainTab(R.id.tv_personal);

        assertEquals("示例品牌", text(main, R.id.tv_userName));
        assertTrue(text(main, R.id.tv_vipId).startsWith("会员号："));
        assertEquals("0.00元", text(main, R.id.tv_allMoney));
        assertEquals("1", text(main, R.id.tv_commissionOrderNumber));
        assertEquals("￥10.00", text(main, R.id.tv_extensionCost));
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.tv_personalVip).getVisibility());

        // The entries and screens arrays are parallel: the view at each index of entries must
        // start the activity at the same index of screens, so a new entry needs its class at the
        // same position.
        int[] entries = {R.id.tv_personalAddress, R.id.rl_info, R.id.ll_extension, R.id.ll_commissionOrder,
                R.id.tv_personalVip, R.id.ll_rank, R.id.tv_personalDownload};
        Class<?>[] screens = {AddressManagerActivity.class, PersonalInfoActivity.class, ExtensionActivity.class,
                CommissionOrderActivity.class, SubordinateActivity.class, RankActivity.class, WordClassActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            started(main, screens[i]);
        }
    }

    @Test
    public void myQrCodeEntryOpensTheCodeImageOnceTheUserHasBought() {
        loggedIn();
        MainActivity main = mainTab(R.id.tv_personal);
        click(main.findViewById(R.id.tv_personalCode));
        // The tap's intent, which may be null, is fed to the code screen; before any purchase that
        // screen must end on the QR failure toast.
        Intent none = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(ShareCodeActivity.class, none).setup();
        assertEquals("获取二维码失败", ShadowToast.getTextOfLatestToast());

        // The buyer call gives this account an order, and the tab is rebuilt so the entry reads
        // the new state.
        buyer("1-2", 3);
        main = mainTab(R.id.tv_personal);
        click(main.findViewById(R.id.tv_personalCode));
        Intent code = started(main, ShareCodeActivity.class);
        String url = argumentOf(code).argStr;
        // The URL must point at the local test server's QR image path, and it doubles as the
        // assertion message so a mismatch shows it.
        assertTrue(url, url.startsWith("http://localhost:" + server.getPort() + "/img/qr/"));
        // Counting toasts before and after building the screen shows that a valid URL raises no
        // toast at all, not merely a different one.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(ShareCodeActivity.class, code).setup();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void followingTheOfficialAccountCopiesItsNameAndOpensWeChat() {
        loggedIn();
        MainActivity main = mainTab(R.id.tv_personal);
        click(main.findViewById(R.id.tv_personalWX));

        // The shortcut copies the same name the dashboard shows to the clipboard, then starts an
        // activity in the com.tencent.mm package, recorded on the application rather than the
        // activity.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例品牌", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信公众号复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
