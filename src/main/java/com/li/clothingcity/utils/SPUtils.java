package com.li.clothingcity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file, opened by init before anything reads it. Values are
 * stored as strings.
 */
public class SPUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, or defaultValue when none is stored under key. */
    public static Object get(String key, Object defaultValue) {
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void save(String key, Object value) {
        sp.edit().putString(key, String.valueOf(value)).apply();
    }

    public static void clear() {
        sp.edit().clear().apply();
    }
}
