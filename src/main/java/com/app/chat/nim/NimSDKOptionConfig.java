/*
 * Builds the options the IM SDK starts with. It reuses the status-bar notification settings saved
 * in UserPreferences, or makes fresh ones that open NotifyActivityChat. The chosen settings go
 * back to UserPreferences and DemoCache, so both hold the same object the SDK gets, and the SDK's
 * files go under the app's cache directory.
 */
package com.app.chat.nim;

import android.content.Context;

import com.app.chat.nim.config.preference.UserPreferences;
import com.app.chat.nim.ui.NotifyActivityChat;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

/** The IM SDK's start options: where it keeps its files and how it notifies. */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
            config.notificationEntrance = NotifyActivityChat.class;
        }
        DemoCache.setNotificationConfig(config);
        UserPreferences.setStatusConfig(config);
        options.statusBarNotificationConfig = config;
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";
        return options;
    }

    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is unavailable, so the internal cache
        // directory is used instead.
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
