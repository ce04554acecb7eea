/*
 * Robolectric tests of the promotion fee screens: the summary, the withdraw form it opens, the
 * history list and the rules that stop a request. withTeam sets up one received and one shipped
 * team order, withdrawForm taps submit on the summary and builds the form from that tap's intent,
 * and typed fills the four fields. Requests are checked on both sides: toasts and dialogs on
 * screen, and withdrawal ids and settlements in the test server's state.
 */
package com.lordedor.mxegg.ui.personal.extension;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExtensionActivityTest extends ScreenTest {

    /** Logs in a user with one received and one shipped order below: ￥5.00 to withdraw, ￥5.00 pending. */
    private static String withTeam() {
        String received = buyer("1-1", 3), shipped = buyer("1-1", 2), me = loggedIn();
        server.state().setUpline(received, me);
        server.state().setUpline(shipped, me);
        return me;
    }

    /**
     * Each call taps submit again and builds a new form from the summary's next started intent, so
     * the tap and the read must stay paired.
     */
    private static WithdrawActivity withdrawForm(Activity extension, String price, String account, String name, String phone) {
        click(extension.findViewById(R.id.bt_submit));
        return typed(Robolectric.buildActivity(WithdrawActivity.class, shadowOf(extension).getNextStartedActivity()).setup().get(),
                price, account, name, phone);
    }

    private static WithdrawActivity typed(WithdrawActivity form, String price, String account, String name, String phone) {
        ((EditText) form.findViewById(R.id.ed_price)).setText(price);
        ((EditText) form.findViewById(R.id.ed_user)).setText(account);
        ((EditText) form.findViewById(R.id.ed_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_phone)).setText(phone);
        return form;
    }

    @Test
    public void thePromotionFeeSummaryShowsTheTeamsRewards() {
        withTeam();
        ExtensionActivity extension = Robolectric.buildActivity(ExtensionActivity.class).setup().get();
        // With withTeam's orders, the balance and the unconfirmed amount are ￥5.00 each and the
        // total ￥10.00 is their sum, while the extension field stays ￥0.00.
        assertEquals("￥5.00", text(extension, R.id.tv_balance));
        assertEquals("￥0.00", text(extension, R.id.tv_extension));
        assertEquals("￥5.00", text(extension, R.id.tv_unconfirmed));
        assertEquals("￥10.00", text(extension, R.id.tv_totalPrice));
    }

    @Test
    public void withdrawingShowsTheNetAmountAndLowersTheBalance() {
        withTeam();
        ActivityController<ExtensionActivity> controller = Robolectric.buildActivity(ExtensionActivity.class).setup();
        WithdrawActivity form = withdrawForm(controller.get(), "3", "zfb@example.com", "张三", "13912345678");
        assertEquals("￥5.00", text(form, R.id.tv_money));
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.rvData)).getAdapter().getItemCount());
        // Tapping iv_zfb chooses a method before submitting; a confirm dialog then asks to check
        // the account details.
        click(form.findViewById(R.id.iv_zfb));
        click(form.findViewById(R.id.bt_submit));
        confirm("请确认账号信息正确无误！");

        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The second dialog gives the net amount: 3.00 less 6% is 3.00 × 0.94 = 2.82.
        confirm("第三方提现系统需要扣除手续费和交税6%，实际到账金额￥2.82");
        assertTrue(form.isFinishing());
        // Pausing, stopping and restarting the summary makes it reload, after which the balance is
        // 5.00 − 3.00 = ￥2.00.
        controller.pause().stop().restart();
        idle();
        assertEquals("￥2.00", text(controller.get(), R.id.tv_balance));
    }

    @Test
    public void theWithdrawalHistoryShowsEachRequestAndItsOutcome() {
        String me = withTeam();
        ExtensionActivity extension = Robolectric.buildActivity(ExtensionActivity.class).setup().get();
        click(withdrawForm(extension, "1", "wx_zhang", "张三", "13912345678").findViewById(R.id.bt_submit));
        confirm("请确认账号信息正确无误！");
        // The test server settles this account's first withdrawal as successful, so the history
        // shows the success text in green.
        server.state().settleWithdrawal(server.state().withdrawalIds(me).get(0), true);

        click(extension.findViewById(R.id.tv_withdrawList));
        WithdrawListActivity history = Robolectric.buildActivity(WithdrawListActivity.class, shadowOf(extension).getNextStartedActivity()).setup().get();
        View row = row(history.findViewById(R.id.rvData), 0);
        assertEquals("￥1.00", text(row, R.id.tv_withdrawPrice));
        // No method is tapped in this test, so the 微信 in the row comes from the form's preselected
        // method.
        assertEquals("微信", text(row, R.id.tv_withdrawType));
        assertEquals("提现成功", text(row, R.id.tv_withdrawStatus));
        assertTrue(text(row, R.id.tv_number).startsWith("TX"));
        assertEquals(ContextCompat.getColor(history, R.color.textColor_green),
                ((TextView) row.findViewById(R.id.tv_withdrawStatus)).getCurrentTextColor());
    }

    @Test
    public void aWithdrawalTheRulesRefuseIsNeverSent() {
        String me = withTeam();
        ExtensionActivity extension = Robolectric.buildActivity(ExtensionActivity.class).setup().get();
        // Each case is amount, account, name, phone and expected toast, in typed's order; 5.01
        // exceeds the ￥5.00 balance by one cent, and both an empty amount and 0 are refused.
        String[][] cases = {
                {"1", "acc", "张三", "1391234", "请输入正确的手机号"},
                {"1", "acc", "", "13912345678", "请输入正确的账号信息"},
                {"", "acc", "张三", "13912345678", "请输入正确的金额"},
                {"0", "acc", "张三", "13912345678", "请输入正确的金额"},
                {"5.01", "acc", "张三", "13912345678", "余额不足"}};
        for (String[] c : cases) {
            WithdrawActivity form = withdrawForm(extension, c[0], c[1], c[2], c[3]);
            // Comparing the latest dialog before and after the tap shows that a refused submit
            // opens no confirm dialog.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            click(form.findViewById(R.id.bt_submit));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        }
        // No case may reach the server.
        assertTrue(server.state().withdrawalIds(me).isEmpty());
    }

    @Test
    public void submittingBeforeTheBalanceArrivesAsksForAValidAmount() {
        loggedIn();
        ExtensionActivity extension = Robolectric.buildActivity(ExtensionActivity.class).setup().get();
        click(extension.findViewById(R.id.bt_submit));
        // The form is only created, started and resumed, so when submit is tapped it has no
        // balance yet and even an amount of 1 is refused.
        ActivityController<WithdrawActivity> pending = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(extension).getNextStartedActivity()).create().start().resume();
        try {
            click(typed(pending.get(), "1", "acc", "张三", "13912345678").findViewById(R.id.bt_submit));
            assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        } finally {
            pending.visible(); // the form shows: its balance arrives, and ButterKnife takes taps again
        }
    }

    @Test
    public void aMethodTheServerDoesNotOfferIsNotLeftChosen() {
        String me = withTeam();
        ExtensionActivity extension = Robolectric.buildActivity(ExtensionActivity.class).setup().get();
        // Turning the wechat method off on the server before the form opens hides its tile; the
        // finally block turns it back on so later tests see the full set.
        server.state().setWithdrawMethod("wechat", false);
        try {
            WithdrawActivity form = withdrawForm(extension, "1", "acc", "张三", "13912345678");
            assertEquals(View.GONE, form.findViewById(R.id.fl_wx).getVisibility());
            click(form.findViewById(R.id.bt_submit));
            confirm("请确认账号信息正确无误！");
            // The hidden method must not stay chosen: the confirm still appears, but submitting
            // ends with the no-method toast and nothing is sent.
            assertEquals("还未选择提现方式", ShadowToast.getTextOfLatestToast());
            assertTrue(server.state().withdrawalIds(me).isEmpty());
        } finally {
            server.state().setWithdrawMethod("wechat", true);
        }
    }
}
