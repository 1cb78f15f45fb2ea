/*
 * Each method parses both strings as BigDecimal, so no binary floating-point error enters, and
 * rounds only the final result.
 */
package com.talveno.mall.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings, exact, with results rounded to two places ("12.50").
 */
public class AmountUtils {

    public static String moneyAdd(String v1, String v2) {
        return format(new BigDecimal(v1).add(new BigDecimal(v2)));
    }

    public static String moneySub(String v1, String v2) {
        return format(new BigDecimal(v1).subtract(new BigDecimal(v2)));
    }

    public static String moneyMul(String v1, String v2) {
        // Rounds half up after the exact product: "19.99" times "0.5" is 9.995, which gives
        // "10.00". An empty or non-numeric string throws NumberFormatException.
        return format(new BigDecimal(v1).multiply(new BigDecimal(v2)));
    }

    private static String format(BigDecimal value) {
        // toPlainString never uses exponent notation, and zero gives "0.00".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
