/*
 * Reads and writes three values in the private chat_user_preferences file, opened through the
 * context held in DemoCache. DemoCache.setContext must therefore be called before any method here,
 * or getContext returns null. The two toggles are plain booleans. The notification config is
 * stored as fastjson text and rebuilt from that text.
 */
package com.app.chat.nim.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.app.chat.nim.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** The user's chat notification settings, kept in shared preferences. */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "sb_notify_toggle";
    private static final String KEY_DOWN_TIME_TOGGLE = "down_time_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    private static SharedPreferences prefs() {
        return DemoCache.getContext().getSharedPreferences("chat_user_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getNotificationToggle() {
        // Notifications default to on when nothing has been saved.
        return prefs().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        // apply writes to disk in the background, but the next read through prefs already sees the
        // new value.
        prefs().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    public static boolean getDownTimeToggle() {
        // The down-time toggle defaults to off.
        return prefs().getBoolean(KEY_DOWN_TIME_TOGGLE, false);
    }

    public static void setDownTimeToggle(boolean on) {
        prefs().edit().putBoolean(KEY_DOWN_TIME_TOGGLE, on).apply();
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = prefs().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // A missing config yields null, and so does text that fastjson cannot parse. Callers such
        // as NimSDKOptionConfig then build a default config.
        if (json == null) return null;
        try {
            return JSON.parseObject(json, StatusBarNotificationConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // putString with a null value removes the key, so getStatusConfig returns null afterwards.
        prefs().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG,
                config == null ? null : JSON.toJSONString(config)).apply();
    }
}
