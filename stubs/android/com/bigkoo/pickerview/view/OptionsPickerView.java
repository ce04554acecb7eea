/*
 * Stand-in for the Android-PickerView library: a dialog with one to three linked wheel columns
 * (android.widget.NumberPicker), built in code. Changing a column refills the columns to its right
 * from the linked lists; "确定" hands the chosen indexes to the select listener (-1 for a column
 * with no items), "取消" just closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private Dialog dialog;
    private NumberPicker[] wheels;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        dialog = null;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button("取消", cancelColor);
        TextView submit = button("确定", 0xFF333333);
        submit.setBackgroundColor(submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cancel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        wheels = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);

        fill(wheels[0], options1Items);
        refill(1);
        if (count > 1) {
            wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> refill(1));
        }
        if (count > 2) {
            wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> refill(2));
        }

        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            d.dismiss();
            if (listener != null) {
                listener.onOptionsSelect(index(0), index(1), index(2), v);
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    /** Refills the column {@code column} and the ones after it from the current choices. */
    private void refill(int column) {
        if (column == 1 && wheels.length > 1) {
            int i1 = index(0);
            fill(wheels[1], i1 < 0 ? null : at(options2Items, i1));
            column = 2;
        }
        if (column == 2 && wheels.length > 2) {
            int i1 = index(0);
            int i2 = index(1);
            List<List<T>> cities = i1 < 0 ? null : at(options3Items, i1);
            fill(wheels[2], i2 < 0 ? null : at(cities, i2));
        }
    }

    private static <E> E at(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private void fill(NumberPicker wheel, List<T> items) {
        if (items == null) {
            items = Collections.emptyList();
        }
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Displayed values are cleared first so that the new range never exceeds the old array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(0);
        wheel.setEnabled(!items.isEmpty());
    }

    /** The chosen index of the column, or -1 when it has no items (its wheel is disabled). */
    private int index(int column) {
        if (column >= wheels.length || !wheels[column].isEnabled()) {
            return -1;
        }
        return wheels[column].getValue();
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
