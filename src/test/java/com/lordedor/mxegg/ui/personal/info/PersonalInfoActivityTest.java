/*
 * Robolectric tests of the profile screens: the info screen, the name editor and the phone changer
 * it opens, and logout. Changes are checked both on screen and against the server's user info read
 * with the test token. Stored session values are read from SPManager preferences. Where a child
 * screen finishes, its result is passed back to the info screen by hand and the looper is idled
 * before the info screen is checked.
 */
package com.lordedor.mxegg.ui.personal.info;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.UserInfoModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoActivityTest extends ScreenTest {

    /**
     * Blocking read of the user info from the HTTP API, so assertions see what the server stored
     * rather than what the screen shows.
     */
    private static UserInfoModel.DataBean onServer() {
        return NetApiFactory.getHttpApi().getUserInfo(withToken()).blockingFirst().getData();
    }

    @Test
    public void editingNameAvatarAndPhoneVisibilityUpdatesTheProfile() throws Exception {
        // The value loggedIn returns is what the phone field must show.
        String phone = loggedIn();
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        assertEquals("示例小店", text(info, R.id.tv_name));
        assertEquals(phone, text(info, R.id.tv_phone));

        click(info.findViewById(R.id.tv_name));
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("示例小店", text(name, R.id.self_value_et));
        ((EditText) name.findViewById(R.id.self_value_et)).setText(" 蛋蛋小铺 ");
        // The spaces around the typed name check that it is trimmed to 蛋蛋小铺 both on screen and on
        // the server.
        click(name.findViewById(R.id.ok_btn));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The info screen shows the new name without any result being passed back by hand, unlike
        // the phone change below.
        assertEquals("蛋蛋小铺", text(info, R.id.tv_name));
        assertEquals("蛋蛋小铺", onServer().getName());

        click(info.findViewById(R.id.iv_head));
        Intent picker = shadowOf(info).getNextStartedActivity();
        File photo = File.createTempFile("avatar", ".jpg");
        // Four bytes are written to a temp .jpg file whose path is returned to the info screen
        // under the CAMEAR_PATH extra as the picked photo.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", photo.getPath()));
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The uploaded image path must end with an underscore and the temp file's name.
        assertTrue(onServer().getImg(), onServer().getImg().endsWith("_" + photo.getName()));

        // Each tap flips is_open on the server: first to 1, then back to 0.
        click(info.findViewById(R.id.sw_showPhone));
        assertEquals(1, onServer().getIs_open());
        click(info.findViewById(R.id.sw_showPhone));
        assertEquals(0, onServer().getIs_open());
        controller.destroy();
    }

    @Test
    public void changingThePhoneWithItsSmsCodeShowsTheNewNumber() {
        loggedIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.tv_phone));
        Intent intent = shadowOf(info).getNextStartedActivity();
        SetPhoneActivity setPhone = Robolectric.buildActivity(SetPhoneActivity.class, intent).setup().get();

        String newPhone = freshPhone();
        ((EditText) setPhone.findViewById(R.id.ed_phone)).setText(newPhone);
        click(setPhone.findViewById(R.id.tv_getCode));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // Right after a code is sent, the send button is disabled.
        assertFalse(setPhone.findViewById(R.id.tv_getCode).isEnabled());
        ((EditText) setPhone.findViewById(R.id.ed_code)).setText(server.state().lastSmsCode(newPhone));
        // Typing the code taken from the test server's record of the last SMS to this number
        // enables the submit button.
        assertTrue(setPhone.findViewById(R.id.bt_login).isEnabled());
        // Deleting index 10 and appending the same character restores all 11 digits, and the
        // submit button must stay enabled through that edit, not only once the code is typed.
        Editable typed = ((EditText) setPhone.findViewById(R.id.ed_phone)).getText();
        typed.delete(10, 11);
        typed.append(newPhone.charAt(10));
        assertTrue(setPhone.findViewById(R.id.bt_login).isEnabled());
        click(setPhone.findViewById(R.id.bt_login));

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setPhone.isFinishing());
        // The new number is already saved under sp_phone by the time the screen finishes.
        assertEquals(newPhone, SPManager.getString(RuntimeEnvironment.getApplication(), "sp_phone", ""));
        // The result is passed back by hand and the looper idled before the info screen shows the
        // new number.
        shadowOf(info).receiveResult(intent, shadowOf(setPhone).getResultCode(), null);
        idle();
        assertEquals(newPhone, text(info, R.id.tv_phone));
    }

    @Test
    public void aWrongCodeOrANumberInUseLeavesThePhoneAsItWas() {
        // Two accounts are made: the first one's phone is the taken number, and the second stays
        // logged in.
        String taken = loggedIn();
        String phone = loggedIn();
        SetPhoneActivity setPhone = Robolectric.buildActivity(SetPhoneActivity.class).setup().get();
        ((EditText) setPhone.findViewById(R.id.ed_phone)).setText(taken);
        click(setPhone.findViewById(R.id.tv_getCode));
        assertEquals("该手机号已被其他账号使用", ShadowToast.getTextOfLatestToast());

        String newPhone = freshPhone();
        ((EditText) setPhone.findViewById(R.id.ed_phone)).setText(newPhone);
        click(setPhone.findViewById(R.id.tv_getCode));
        // Picks a six-digit code that differs from the one sent: 111111 if the sent code is
        // 000000, else 000000.
        String wrong = server.state().lastSmsCode(newPhone).equals("000000") ? "111111" : "000000";
        ((EditText) setPhone.findViewById(R.id.ed_code)).setText(wrong);
        click(setPhone.findViewById(R.id.bt_login));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(setPhone.isFinishing());
        // After the refusal the stored phone is still that of the logged-in account.
        assertEquals(phone, SPManager.getString(RuntimeEnvironment.getApplication(), "sp_phone", ""));
    }

    @Test
    public void loggingOutForgetsTheSessionAndOpensLogin() {
        loggedIn();
        // A cart count is stored first so the test can see logout reset it to 0.
        SPManager.saveInt(RuntimeEnvironment.getApplication(), "sp_shoppingCar", 3);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info.findViewById(R.id.bt_outLogin));

        assertTrue(info.isFinishing());
        started(info, LoginActivity.class);
        assertNull(SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", null));
        assertNull(SPManager.getString(RuntimeEnvironment.getApplication(), "sp_phone", null));
        assertEquals(0, SPManager.getInt(RuntimeEnvironment.getApplication(), "sp_shoppingCar", 0));
        // Logout keeps sp_hx_username, while the token and phone must be gone.
        assertFalse(SPManager.getString(RuntimeEnvironment.getApplication(), "sp_hx_username", "").isEmpty());
    }
}
