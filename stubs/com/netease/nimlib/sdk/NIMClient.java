// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimDevice;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point: init, the services of this process's client, its status and notification settings. */
public final class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig;

    private NIMClient() {
    }

    /** With loginInfo set, the client logs in at once as that account (auto login). */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context;
        NIMClient.options = options == null ? SDKOptions.DEFAULT : options;
        if (NIMClient.options.statusBarNotificationConfig != null) {
            notificationConfig = NIMClient.options.statusBarNotificationConfig;
        }
        if (loginInfo != null && loginInfo.getAccount() != null) {
            NimDevice.MAIN.login(loginInfo);
        }
    }

    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        init(context, loginInfo, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return NimDevice.MAIN.getService(clazz);
    }

    public static StatusCode getStatus() {
        return NimDevice.MAIN.getStatus();
    }

    public static String getCurrentAccount() {
        return NimDevice.MAIN.getAccount();
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return notificationConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getSDKOptions() {
        return options;
    }
}
