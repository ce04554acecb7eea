/*
 * Tests the complaints form reached from the home page. openFromHome taps the home fragment's
 * complaints entry and builds the activity it starts, fill types the three fields, and photo
 * writes a small file to the cache directory for the picker to return. One test adds two photos,
 * previews one, tries to submit without a token, submits with it and reads the stored feedback
 * from the server. The other checks the messages for an empty phone and a malformed phone.
 */
package com.lordedor.mxegg.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;
import com.lordedor.mxegg.ui.MainActivity;
import com.module.base.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComplaintsActivityTest extends ScreenTest {

    private static ComplaintsActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the fragment tagged 0, and it is read without tapping a tab because the screen
        // starts on it.
        click(main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.tv_complaints));
        return Robolectric.buildActivity(ComplaintsActivity.class, started(main, ComplaintsActivity.class)).setup().get();
    }

    private static void fill(Activity page, String name, String phone, String question) {
        ((EditText) page.findViewById(R.id.ed_name)).setText(name);
        ((EditText) page.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.ed_question)).setText(question);
    }

    private static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few fixed bytes are enough, since later checks look only at the file names in the
            // stored image list.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    @Test
    public void aComplaintWithTwoPhotosIsStoredAfterPreviewingOne() throws IOException {
        String phone = loggedIn();
        ComplaintsActivity page = openFromHome();
        RecyclerView tiles = page.findViewById(R.id.rvData);
        // The first tile opens the photo picker for a result.
        click(tiles.getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo("a.jpg"));
        picked.add(photo("b.jpg"));
        // Returns the picker's result as if two photos were chosen, and the list then holds the
        // picker tile and the two photos, three children in all.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        idle();
        assertEquals(3, tiles.getChildCount());

        // Tile 2 is the second photo, and tapping it opens the photo pager for a result.
        click(tiles.getChildAt(2));
        ShadowActivity.IntentForResult preview = shadowOf(page).getNextStartedActivityForResult();
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview.intent).setup().get();
        // Back in the pager sets its result, which is passed back to the form, and the count
        // staying at 3 shows that no photo was dropped.
        pager.onBackPressed();
        shadowOf(page).receiveResult(preview.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        idle();
        assertEquals(3, tiles.getChildCount());

        fill(page, "张三", phone, "鸡蛋有一个破了");
        // Blanking the saved token makes the submit stop at the login check with 请先登录, and the
        // token is restored after it.
        String token = SPManager.getString(page, "sp_token", "");
        SPManager.saveString(page, "sp_token", "");
        click(page.findViewById(R.id.tv_submit));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        SPManager.saveString(page, "sp_token", token);
        // After the refused submit, the picker tile still opens the picker, so the form stays
        // usable.
        click(tiles.getChildAt(0));
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        click(page.findViewById(R.id.tv_submit));
        assertEquals("提交成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The server keeps feedback per phone, and the first entry holds the submitted fields and
        // an image list that names both files.
        List<Map<String, String>> stored = server.state().feedback(phone);
        assertEquals("鸡蛋有一个破了", stored.get(0).get("question"));
        assertEquals("张三", stored.get(0).get("name"));
        assertEquals(phone, stored.get(0).get("mobile"));
        assertTrue(stored.get(0).get("imgArr").contains("a.jpg"));
        assertTrue(stored.get(0).get("imgArr").contains("b.jpg"));
    }

    @Test
    public void anIncompleteFormOrABadPhoneIsNotSent() {
        String phone = loggedIn();
        ComplaintsActivity page = openFromHome();
        fill(page, "张三", "", "鸡蛋有一个破了");
        click(page.findViewById(R.id.tv_submit));
        // An empty phone is reported as an incomplete form.
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());

        // A five-digit phone passes the completeness check but gets the message asking for a
        // correct contact.
        fill(page, "张三", "12345", "鸡蛋有一个破了");
        click(page.findViewById(R.id.tv_submit));
        assertEquals("请留下正确的联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Neither attempt reaches the server, and the page stays open.
        assertTrue(server.state().feedback(phone).isEmpty());
    }
}
