package com.lordedor.mxegg.ui.code;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.model.AddAddressModel;
import com.lordedor.mxegg.net.NetApiFactory;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.personal.word.WordDownloadActivity;
import com.module.base.BaseArgument;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import me.iwf.photopicker.PhotoPagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CodeFragmentTest extends ScreenTest {

    /** A user who bought once (the order received) through the app's own API. */
    private static void boughtOnce() {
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
        params.remove("name");
        params.put("address_id", String.valueOf(address.getData().getId()));
        params.put("arr", "1-1");
        NetApiFactory.getHttpApi().createOrder(params).blockingFirst();
        server.state().setOrderStatus(server.state().orderIds(phone).get(0), 3);
    }

    private static MainActivity codeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_code));
        return main;
    }

    /** Taps the code, long-presses the preview, chooses "保存" and waits for Glide and the write. */
    private static String previewAndSave(MainActivity main) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.iv_code));
        Intent preview = shadowOf(main).getNextStartedActivity();
        Activity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview).setup().get();
        ((ViewGroup) firstPager(pager.getWindow().getDecorView()).getChildAt(0)).getChildAt(0).performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int toasts = ShadowToast.shownToastCount();
        menu.clickOnItem(0);
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static ViewPager firstPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = firstPager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void myCodeShowsWhoIHelpedAndItsPreviewSavesTheImage() throws InterruptedException {
        boughtOnce();
        MainActivity main = codeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_code_root).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.tv_name)).getText().toString().startsWith("我是：会员"));
        assertEquals("通过分享，已帮助0.1户山区困难家庭", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("保存成功", previewAndSave(main));
    }

    @Test
    public void withoutAPurchaseTheEmptyStateSendsTheUserShopping() {
        loggedIn();
        MainActivity main = codeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noData).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_code_root).getVisibility());
        click(main.findViewById(R.id.bt_goShopping));
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
    }

    @Test
    public void savingTheCodeStillWorksAfterVisitingTheMaterialsScreen() throws InterruptedException {
        boughtOnce();
        MainActivity main = codeTab();
        Intent materials = new Intent(main, WordDownloadActivity.class).putExtra("argument", new BaseArgument(1));
        Robolectric.buildActivity(WordDownloadActivity.class, materials).setup();
        assertEquals("保存成功", previewAndSave(main));
    }
}
