/*
 * Stand-in for the Android-PickerView library: receives the chosen index of each column when the
 * options picker is submitted (-1 for a column that has no items).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
