/*
 * Masks phone numbers and wraps a CharSequence in a new SpannableString that carries one color,
 * size, style or image span over a range; the input text is left unchanged.
 */
package com.module.base.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

/**
 * 字符串与SpannableStringBuilder帮助类
 */

public class StringUtils {

    //隐藏手机号，没有为“”
    public static String hide(String str) {
        // The result stays empty unless ValidateUtil accepts the input as a mobile number; an
        // exception while masking also gives the empty string.
        String temp = "";
        try {
            if (ValidateUtil.isMobileNO(str)) {
                // Keeps the characters before index 3 and from index 7 on, replacing indices 3 to
                // 6 with four asterisks, so an 11-digit number keeps its first three and last four
                // digits.
                temp = str.substring(0, 3) + "****" + str.substring(7);
            }
        } catch (Exception e) {
        }
        return temp;
    }


    // 默认为结束到结尾
    public static SpannableString changeColor(CharSequence str, int textColor, int start) {
        // The span runs from start to the end of the text; for example, start 2 on a length-5
        // string covers indices 2 to 4.
        return changeColor(str, textColor, start, str.length());
    }

    // 改变字符串颜色，start至end之间
    public static SpannableString changeColor(CharSequence str, int textColor, int start, int end) {
        SpannableString temp = new SpannableString(str);
        ForegroundColorSpan color = new ForegroundColorSpan(textColor);
        temp.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return temp;
    }

    // 默认为结束到结尾
    public static SpannableString changeSize(CharSequence str, int textSize, int start) {
        return changeSize(str, textSize, start, str.length());
    }

    // 改变字符大小，start至end之间
    public static SpannableString changeSize(CharSequence str, int textSize, int start, int end) {
        SpannableString temp = new SpannableString(str);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(textSize);
        // AbsoluteSizeSpan with an int size measures it in pixels, not sp.
        temp.setSpan(size, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return temp;
    }


    public static SpannableString changeStyle(CharSequence str, int style, int start) {
        return changeStyle(str, style, start, str.length());
    }

    //改变字体粗细
    public static SpannableString changeStyle(CharSequence str, int style, int start, int end) {
        StyleSpan boldSpan = new StyleSpan(style);
        SpannableString newSpan = new SpannableString(str);
        // EXCLUSIVE_INCLUSIVE lets the span grow over text that is later inserted at its end once
        // the text is copied into an editable; the color and size spans do not grow this way.
        newSpan.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        return newSpan;
    }

    // 设置图片
    public static SpannableString setImageSpan(CharSequence str, ImageSpan span, int start, int end) {
        SpannableString newSpan = new SpannableString(str);
        newSpan.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return newSpan;
    }


    // 确保显示值不为空
    public static CharSequence ensureValue(CharSequence str,String s) {
        // Returns the fallback s when str is null or has length zero.
        return TextUtils.isEmpty(str)? s :str;
    }



}
