/*
 * Offers user info three ways. A synchronous read asks the SDK's user service. A batch fetch goes
 * to the server. A single-user fetch tries that read first and only goes to the server on a miss.
 * Both async paths need the success code and a non-null result before reporting success, and pass
 * null data otherwise.
 */
package com.netease.nim.uikit.impl.provider;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

/** Users' names and avatars, from the SDK's cache, fetched from the cloud when not there. */
public class DefaultUserInfoProvider {
    public NimUserInfo getUserInfo(String account) {
        if (account == null) return null;
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /** Fetches several users at once (the new-friends page asks for the senders of its requests). */
    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<UserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        if (callback == null) return;
                        // With the success code, an empty list still counts as ok and reaches the
                        // caller as an empty list.
                        boolean ok = code == ResponseCode.RES_SUCCESS && result != null;
                        // The list is copied into a new list typed by UserInfo, since a
                        // List<NimUserInfo> cannot be handed over as a List<UserInfo>.
                        callback.onResult(ok, ok ? new java.util.ArrayList<UserInfo>(result) : null, code);
                    }
                });
    }

    public void getUserInfoAsync(String account, final SimpleCallback<NimUserInfo> callback) {
        // A cache hit answers at once with the success code and never reaches the server, so the
        // callback runs before this method returns.
        NimUserInfo cached = getUserInfo(account);
        if (cached != null) {
            if (callback != null) callback.onResult(true, cached, ResponseCode.RES_SUCCESS);
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        if (callback == null) return;
                        // Unlike the batch call, an empty list fails here; otherwise the first
                        // entry is the user. For example, asking for one account and getting one
                        // record back gives ok with that record.
                        boolean ok = code == ResponseCode.RES_SUCCESS && result != null && !result.isEmpty();
                        callback.onResult(ok, ok ? result.get(0) : null, code);
                    }
                });
    }
}
