package com.talveno.mall.common.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talveno.mall.TalveNoECommerceApp;

/**
 * Settings and cached objects of the app, kept in one SharedPreferences file; objects as JSON.
 */
public class BaseConfig {
    private static final String PREFERENCES_NAME = "app_config";
    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfigInfo(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putConfigInfo(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public static <T> T getDataCache(String key, TypeToken<T> typeToken) {
        String json = preferences(TalveNoECommerceApp.getInstance()).getString(key, null);
        return json == null ? null : GSON.<T>fromJson(json, typeToken.getType());
    }

    /**
     * Stores value as JSON under key; null removes it.
     */
    public static void putDataCache(String key, Object value) {
        SharedPreferences.Editor editor = preferences(TalveNoECommerceApp.getInstance()).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }
}
