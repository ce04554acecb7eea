package com.lordedor.mxegg.ui.personal.word;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lordedor.mxegg.R;
import com.lordedor.mxegg.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordClassActivityTest extends ScreenTest {

    private static WordDownloadActivity openClass(WordClassActivity classes, int position) {
        click(row(classes.findViewById(R.id.rvData), position));
        Intent files = shadowOf(classes).getNextStartedActivity();
        return Robolectric.buildActivity(WordDownloadActivity.class, files).setup().get();
    }

    @Test
    public void aPosterOfAClassCanBePreviewedAndSaved() throws InterruptedException {
        loggedIn();
        WordClassActivity classes = Robolectric.buildActivity(WordClassActivity.class).setup().get();
        assertEquals("宣传海报", text(row(classes.findViewById(R.id.rvData), 0), R.id.tv_title));
        WordDownloadActivity files = openClass(classes, 0);
        assertTrue(((RecyclerView) files.findViewById(R.id.rvData)).getLayoutManager() instanceof GridLayoutManager);
        assertEquals("海报二", text(row(files.findViewById(R.id.rvData), 1), R.id.tv_title));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(files.findViewById(R.id.rvData), 1));
        Intent preview = shadowOf(files).getNextStartedActivity();
        assertTrue(preview.getStringArrayListExtra("PHOTOS").get(0).endsWith("/img/files/poster2.png"));
        assertEquals("保存成功", saveFromPreview(preview));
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
