/*
 * One shared instance holds a single observer of the IM online status. init(true) registers that
 * observer with the SDK's AuthServiceObserver, and init(false) removes it. On each LOGINED status
 * the observer records the current account and reapplies the saved notification config.
 */
package com.app.chat.nim;

import com.app.chat.nim.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/** Watches the IM login state once the SDK is started: the account follows it. */
public class NIMInitManager {
    private static final NIMInitManager INSTANCE = new NIMInitManager();

    /**
     * Kept in a field so that the same observer instance is passed when registering and when
     * unregistering.
     */
    private final Observer<StatusCode> onlineObserver = status -> {
        if (status == StatusCode.LOGINED) {
            DemoCache.setAccount(NIMClient.getCurrentAccount());
            // getStatusConfig returns null when nothing was saved, or when the saved text fails to
            // parse.
            NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
        }
    };

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineObserver, register);
    }
}
