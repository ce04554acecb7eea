/*
 * Tests the login flows. The phone flow sends an SMS code, and the tests read that code back from
 * the server state. A wrong code must keep the user on the login screen. The WeChat flow feeds a
 * granted SendAuth.Resp into WXEntryActivity; a new account is sent to bind a phone, and a second
 * sign-in with the same code goes straight home. Each test takes its own number from freshPhone.
 */
package com.lordedor.mxegg.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.home.HomeFragment;
import com.lordedor.mxegg.wxapi.WXEntryActivity;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ScreenTest {

    /**
     * Builds a new LoginActivity, types the phone and asks for a code. It asserts the success
     * toast before returning, so callers always continue from a sent code.
     */
    private LoginActivity askForCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        click(login.findViewById(R.id.tv_getCode));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        return login;
    }

    @Test
    public void phoneAndSmsCodeLogInToTheHomeTab() {
        String phone = freshPhone();
        LoginActivity login = askForCode(phone);
        ((EditText) login.findViewById(R.id.ed_code)).setText(server.state().lastSmsCode(phone));
        Editable typed = ((EditText) login.findViewById(R.id.ed_phone)).getText();
        // Deletes and retypes character 10 of the phone, which needs at least 11 characters. This
        // fires the phone field's text listeners again after the code is filled in, so the button
        // check runs with both fields set.
        typed.delete(10, 11);
        typed.append(phone.charAt(10));
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
        click(login.findViewById(R.id.bt_login));

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login finishes LoginActivity and starts MainActivity, which opens on the
        // selected home tab with HomeFragment under the tag "0".
        assertTrue(login.isFinishing());
        Intent next = started(login, MainActivity.class);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);
    }

    @Test
    public void wrongCodeKeepsTheUserOnLoginWithTheServersMessage() {
        String phone = freshPhone();
        LoginActivity login = askForCode(phone);
        // Chooses a code that cannot match: "111111" if the sent code is "000000", otherwise
        // "000000".
        String wrong = server.state().lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.ed_code)).setText(wrong);
        click(login.findViewById(R.id.bt_login));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignInOfANewAccountBindsAPhoneAndOpensHome() {
        // The response code is built from a fresh phone so it is unique in this run. onResp starts
        // LoginActivity, which sends an unbound account on to WxBindingPhoneActivity.
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "code" + freshPhone();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(granted);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        Intent toBind = started(login, WxBindingPhoneActivity.class);

        WxBindingPhoneActivity bind = Robolectric.buildActivity(WxBindingPhoneActivity.class, toBind).setup().get();
        String phone = freshPhone();
        ((EditText) bind.findViewById(R.id.ed_phone)).setText(phone);
        click(bind.findViewById(R.id.tv_getCode));
        ((EditText) bind.findViewById(R.id.ed_code)).setText(server.state().lastSmsCode(phone));
        click(bind.findViewById(R.id.bt_login));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);

        // The account is bound now: the next WeChat sign-in goes straight home under that phone.
        SPManager.remove(RuntimeEnvironment.getApplication(), "sp_phone");
        // The second sign-in passes the same WeChat code to LoginActivity as a string argument.
        // sp_phone was removed first, so the final check shows the phone came back from the
        // binding, not from the first login.
        Intent again = withArgument(LoginActivity.class, new BaseArgument(granted.code));
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        started(second, MainActivity.class);
        assertEquals(phone, SPManager.getString(RuntimeEnvironment.getApplication(), "sp_phone", ""));
    }

    @Test
    public void weChatLoginWithoutWeChatInstalledSaysSoAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat client is installed under Robolectric, so the button only shows a toast and
        // starts nothing.
        click(login.findViewById(R.id.iv_wxLogin));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
