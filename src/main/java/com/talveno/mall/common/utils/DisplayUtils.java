/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.talveno.mall.common.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        // Gives the same result as dp2px.
        return dp2px(context, dip);
    }

    /**
     * Screen width in pixels.
     */
    public static int getwidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
