/*
 * Shortcuts that start Glide image requests from a URL or a drawable resource; each returns the
 * builder, and nothing loads until the caller calls into on it.
 */
package com.module.base.util;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class GlideHelper {

    public static DrawableRequestBuilder<String> with(Context context, String url) {
        return Glide.with(context).load(url);
    }

    /**
     * @param placeholder drawable shown while loading; 0 for none
     */
    public static DrawableRequestBuilder<String> with(Context context, String url, @DrawableRes int placeholder) {
        DrawableRequestBuilder<String> builder = with(context, url);
        // A placeholder of 0 leaves the builder untouched.
        return placeholder == 0 ? builder : builder.placeholder(placeholder);
    }

    public static DrawableRequestBuilder<Integer> with(Context context, @DrawableRes int resId) {
        return Glide.with(context).load(resId);
    }
}
