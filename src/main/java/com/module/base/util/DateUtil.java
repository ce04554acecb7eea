/*
 * Formats dates with the device's default locale, either from epoch milliseconds or by converting
 * a string from one pattern to another.
 */
package com.module.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(long millis, String pattern) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Re-formats a date string; one that does not match fromPattern is returned as it is.
     */
    public static String format(String date, String fromPattern, String toPattern) {
        if (date == null) {
            // Null input gives an empty string rather than an exception.
            return "";
        }
        try {
            // parse reads from the start and may ignore trailing text, so a string with extra
            // characters can still convert.
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
