package com.talveno.mall.common.utils;

import android.os.SystemClock;

public class DoubleClickUtils {
    private static final long INTERVAL = 2000;
    private static long lastClickTime = -INTERVAL;

    /**
     * True when this call comes within two seconds of the previous one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
