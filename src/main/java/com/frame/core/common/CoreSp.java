/*
 * Thin static wrapper around a private SharedPreferences file for string values stored under
 * caller-chosen keys. init must run before any getter or setter, because both static fields are
 * null until then.
 */
package com.frame.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences，用于 Core 模块内的数据读写功能
 *
 */
public class CoreSp {

    public static final String PREFS_NAME = "sp_core";
    public static SharedPreferences mPrefs;
    public static SharedPreferences.Editor mEditor;

    public static void init(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    public static void setIpAddress(String key, String address) {
        // commit writes synchronously on the calling thread; the single shared editor from init is
        // reused for every write.
        mEditor.putString(key, address).commit();
    }

    public static String getIpAddress(String key) {
        // Returns an empty string when the key was never stored.
        return mPrefs.getString(key, "");
    }

}
