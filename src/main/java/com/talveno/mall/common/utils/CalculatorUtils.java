package com.talveno.mall.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CalculatorUtils {

    /**
     * num as a percentage of total, without the % sign, with at most scale decimals: (1, 3, 1) gives "33.3".
     */
    public static String accuracy(double num, double total, int scale) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMaximumFractionDigits(scale);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num / total * 100);
    }
}
