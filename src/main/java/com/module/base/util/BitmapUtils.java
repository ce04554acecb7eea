/*
 * Shrinks images: one method downsamples a file while decoding it and writes a JPEG, the other
 * halves a bitmap until its JPEG encoding fits a size limit.
 */
package com.module.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes source at most MAX_SIDE pixels on its longer side and writes it to target as a
     * JPEG.
     */
    public static void compressImage(File source, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // Doubling keeps the sample a power of two, which the decoder uses exactly. Example:
        // 4000x3000 gives 4000 > 1280, then 2000 > 1280, then 1000, so sample is 4 and the decode
        // is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // Decoding returns null for unreadable files; the bounds pass then leaves dimensions at
        // -1, so the loop kept sample at 1.
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            // Quality 80; the stream is closed by try-with-resources even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /**
     * Halves the bitmap until its JPEG form is no larger than maxKb kilobytes.
     */
    public static Bitmap getSmallBitmap(Bitmap src, double maxKb) {
        Bitmap bitmap = src;
        // Each pass re-encodes to measure; the side checks stop halving before a dimension would
        // reach 0, so a tiny bitmap may still exceed the limit.
        while (jpegSize(bitmap) > maxKb * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        return bitmap;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Size is measured at quality 85, so the limit applies to that encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }
}
