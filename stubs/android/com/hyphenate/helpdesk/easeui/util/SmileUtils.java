/*
 * Stand-in for the customer-service (kefu) UI kit: the stand-in's chat has no emoticon codes
 * (emoji are typed as Unicode), so the text comes back as a Spannable unchanged.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
