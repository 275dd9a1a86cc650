package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.UserService;

/**
 * The UI kit's entry; here only what the framework and its message attachments call: the IM account,
 * its user infos, and logging out.
 */
public final class NimUIKit {
    private NimUIKit() {
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }

    public static UserService getUserInfoProvider() {
        return NIMClient.getService(UserService.class);
    }
}
