package com.module.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Writes the bitmap as a JPEG to fullPath and tells the media scanner about it. A failed
     * write throws, so the caller can report it.
     */
    public static void savePhotoToSDCard(Context context, Bitmap bitmap, String fullPath) throws IOException {
        File file = new File(fullPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot write " + fullPath);
            }
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{fullPath}, new String[]{"image/jpeg"}, null);
    }
}
