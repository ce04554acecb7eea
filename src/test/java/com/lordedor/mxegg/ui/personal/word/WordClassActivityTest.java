package com.lordedor.mxegg.ui.personal.word;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.iwf.photopicker.PhotoPagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordClassActivityTest extends ScreenTest {

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvData);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static WordDownloadActivity openClass(WordClassActivity classes, int position) {
        click(row(classes, position));
        Intent files = shadowOf(classes).getNextStartedActivity();
        return Robolectric.buildActivity(WordDownloadActivity.class, files).setup().get();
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
    public void aPosterOfAClassCanBePreviewedAndSaved() throws InterruptedException {
        loggedIn();
        WordClassActivity classes = Robolectric.buildActivity(WordClassActivity.class).setup().get();
        assertEquals("宣传海报", text(row(classes, 0)));
        WordDownloadActivity files = openClass(classes, 0);
        assertTrue(((RecyclerView) files.findViewById(R.id.rvData)).getLayoutManager() instanceof GridLayoutManager);
        assertEquals("海报二", text(row(files, 1)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(files, 1));
        Intent preview = shadowOf(files).getNextStartedActivity();
        assertTrue(preview.getStringArrayListExtra("PHOTOS").get(0).endsWith("/img/files/poster2.png"));
        Activity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview).setup().get();
        ((ViewGroup) firstPager(pager.getWindow().getDecorView()).getChildAt(0)).getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClassWithoutFilesFallsBackToOneColumn() {
        loggedIn();
        WordClassActivity classes = Robolectric.buildActivity(WordClassActivity.class).setup().get();
        WordDownloadActivity files = openClass(classes, 2);
        RecyclerView list = files.findViewById(R.id.rvData);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
