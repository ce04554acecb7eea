/*
 * Reads and writes strings and ints in one private preferences file, and removes keys from it.
 */
package com.module.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in one preferences file, whichever context the caller passes.
 */
public class SPManager {
    private static final String FILE_NAME = "base_sp";

    private static SharedPreferences sp(Context context) {
        // The application context makes every caller, screen or service, reach the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key stored as another type throws ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
