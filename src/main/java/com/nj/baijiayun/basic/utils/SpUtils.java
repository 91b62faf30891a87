/*
 * Static helpers that read and write single values in private SharedPreferences files, looking up
 * the file by name on every call. Writes use apply, so other readers in the process see the new
 * value at once while the disk write happens asynchronously.
 */
package com.nj.baijiayun.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in named SharedPreferences files: one file name and one key per value.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String name, String key, String defValue) {
        return sp(context, name).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return sp(context, name).getBoolean(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    /**
     * Stores a String or a Boolean under its own type.
     */
    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, name).edit();
        // Anything that is not a Boolean, such as an Integer or null, is stored as its
        // String.valueOf text. null becomes "null" and an Integer 5 becomes "5", and both must be
        // read back with get, not as numbers.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
