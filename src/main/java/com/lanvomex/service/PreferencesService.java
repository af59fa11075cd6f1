/*
 * Writes single values into one private SharedPreferences file named at construction, choosing the
 * typed put from the value's runtime class.
 */
package com.lanvomex.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 保存工具
 */
public class PreferencesService {

    private SharedPreferences preferences;

    public PreferencesService(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存，其它类型保存为字符串
     */
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, Short or String, is stored as its toString. A null
            // value goes to putString as null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }
}
