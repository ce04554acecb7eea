/*
 * Stand-in for the ConvenientBanner library: one banner page. The banner asks it for a view once
 * and then hands it the data item that page shows.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
