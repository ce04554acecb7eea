package com.module.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /**
     * Creates dirName under the app's folder on shared storage (or under the app's private files
     * when that storage is not available) and returns the directory's absolute path.
     */
    public static String createFileDir(Context context, String dirName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + File.separator + dirName);
        }
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = new File(context.getFilesDir(), dirName);
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
