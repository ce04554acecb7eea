/*
 * Exercises the main screen: its tabs, its check for chat credentials and its update offer. The
 * tab test taps each tab in turn and checks that only that tab's label is selected and only its
 * fragment, found by tag, is visible. The update test sets the server's latest version, rebuilds
 * the screen and follows the offered download into the download manager. It restores the version
 * at the end.
 */
package com.lordedor.mxegg.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.code.CodeFragment;
import com.lordedor.mxegg.ui.home.HomeFragment;
import com.lordedor.mxegg.ui.login.LoginActivity;
import com.lordedor.mxegg.ui.message.MessageFragment;
import com.lordedor.mxegg.ui.personal.PersonalFragment;
import com.lordedor.mxegg.ui.shopping.ShoppingCartFragment;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTest {

    @Test
    public void tappingEachTabShowsItsPageAndHidesTheOthers() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server answers the app's own version, so no update is offered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // These arrays are read in parallel: tabs[i] is tapped, labels[i] shows the selection,
        // pages[i] is the fragment class and tags[i] its tag. Home comes last, so leaving home is
        // checked before returning to it, and the shopping tab is tapped on its container but
        // judged by its label.
        int[] tabs = {R.id.ll_shopping, R.id.tv_message, R.id.tv_personal, R.id.tv_code, R.id.tv_home};
        int[] labels = {R.id.tv_shopping, R.id.tv_message, R.id.tv_personal, R.id.tv_code, R.id.tv_home};
        Class<?>[] pages = {ShoppingCartFragment.class, MessageFragment.class, PersonalFragment.class,
                CodeFragment.class, HomeFragment.class};
        String[] tags = {"1", "2", "3", "4", "0"};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            for (int j = 0; j < tabs.length; j++) {
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                assertEquals(i == j, main.findViewById(labels[j]).isSelected());
                // A page that was never created counts as not visible.
                assertEquals(i == j, page != null && page.isVisible());
                if (i == j) assertTrue(pages[j].isInstance(page));
            }
        }
    }

    @Test
    public void aSessionWithoutChatCredentialsIsSentBackToLogin() {
        loggedIn();
        // Removing only the saved chat user name is enough for the screen to finish at once and
        // start login.
        SPManager.remove(RuntimeEnvironment.getApplication(), "sp_hx_username");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        started(main, LoginActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheDownload() {
        loggedIn();
        // With 0.9.10 on the server no dialog appears; with 1.1 the offer is shown.
        server.state().setLatestVersion("0.9.10");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            server.state().setLatestVersion("1.1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("有新版本是否更新？", shadowOf(offer).getMessage().toString());

            // Storage write permission is granted before the tap, so the positive button leads to
            // a queued download.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
            DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            // The download address is built on the server's own URL, because the app's URL
            // properties point at it.
            assertEquals("http://localhost:" + server.getPort() + "/download/mxegg.apk",
                    shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
            assertFalse(offer.isShowing());
        } finally {
            // Restores the version the other tests expect, because one server with shared state
            // serves the whole JVM.
            server.state().setLatestVersion("1.0.0");
        }
    }
}
