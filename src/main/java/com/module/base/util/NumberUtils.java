/*
 * Rounds to two decimals, half-up; BigDecimal.valueOf uses the double's printed form, so 2.675
 * becomes 2.68.
 */
package com.module.base.util;

import java.math.BigDecimal;

/**
 * 数字类型帮助类
 */
public class NumberUtils {

    public static double getDouble(double number) {
        BigDecimal bigDecimal = BigDecimal.valueOf(number);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


}
