/*
 * Tests the code tab of the main screen. A buyer with a received order sees the code, the member
 * line and the help message, and can save the code image from its preview. A user with no purchase
 * sees the empty state, whose button returns to the home tab. previewAndSave grants storage write
 * permission, taps the code image and passes the started preview to saveFromPreview.
 */
package com.lordedor.mxegg.ui.code;

import android.Manifest;
import android.view.View;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.MainActivity;
import com.lordedor.mxegg.ui.personal.word.WordDownloadActivity;
import com.module.base.BaseArgument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CodeFragmentTest extends ScreenTest {

    /** Taps the code and saves it from its preview. */
    private static String previewAndSave(MainActivity main) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.iv_code));
        return saveFromPreview(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCodeShowsWhoIHelpedAndItsPreviewSavesTheImage() throws InterruptedException {
        // Order 1-1 is one unit of product 1 in placeOrder's productId-num format, held at status
        // 3 (received), and the test then expects the code root to be visible.
        buyer("1-1", 3);
        MainActivity main = mainTab(R.id.tv_code);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_code_root).getVisibility());
        assertTrue(text(main, R.id.tv_name).startsWith("我是：会员"));
        assertEquals("通过分享，已帮助0.1户山区困难家庭", text(main, R.id.tv_content));
        assertEquals("保存成功", previewAndSave(main));
    }

    @Test
    public void withoutAPurchaseTheEmptyStateSendsTheUserShopping() {
        loggedIn();
        MainActivity main = mainTab(R.id.tv_code);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noData).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_code_root).getVisibility());
        // The empty state's button switches to the home tab, which shows as the home label being
        // selected.
        click(main.findViewById(R.id.bt_goShopping));
        assertTrue(main.findViewById(R.id.tv_home).isSelected());
    }

    @Test
    public void savingTheCodeStillWorksAfterVisitingTheMaterialsScreen() throws InterruptedException {
        buyer("1-1", 3);
        MainActivity main = mainTab(R.id.tv_code);
        // The materials screen is built with argument 1 and left open, and the save from the code
        // tab must still succeed afterwards.
        Robolectric.buildActivity(WordDownloadActivity.class, withArgument(WordDownloadActivity.class, new BaseArgument(1))).setup();
        assertEquals("保存成功", previewAndSave(main));
    }
}
