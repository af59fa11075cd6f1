/*
 * Reads and writes the app's default SharedPreferences file, named by the package name plus
 * "_preferences". put hands the key and value to PreferencesService for that file, and get picks a
 * typed getter from the class of the default value.
 */
package com.lanvomex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvomex.service.PreferencesService;
import com.selnomex.constant.MyApplication;

/**
 * 应用默认 SharedPreferences 的读写，类型由值(或默认值)的类型决定
 */
public class SPUtils {

    private static String getName() {
        return MyApplication.getContext().getPackageName() + "_preferences";
    }

    public static void put(String key, Object value) {
        new PreferencesService(MyApplication.getContext(), getName()).save(key, value);
    }

    /**
     * Boolean, Integer, Long and Float defaults use the matching getter, so get("n", 0) calls
     * getInt. Anything else, including null, reads a String, and a non-null default is turned into
     * its toString() text.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
