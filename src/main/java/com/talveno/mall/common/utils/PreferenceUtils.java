/*
 * Reads and writes strings in the default SharedPreferences, reached through the app instance so
 * callers pass no Context.
 */
package com.talveno.mall.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talveno.mall.TalveNoECommerceApp;

/**
 * Values kept in the app's default SharedPreferences.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(TalveNoECommerceApp.getInstance());
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
