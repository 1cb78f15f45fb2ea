/*
 * Converts between JSON text and objects with one shared Gson instance; the TypeToken keeps
 * generic types, such as a list's element type.
 */
package com.talveno.mall.common.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonDealWith {
    private static final Gson GSON = new Gson();

    public static <T> T json2Object(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String object2Json(Object object) {
        return GSON.toJson(object);
    }
}
