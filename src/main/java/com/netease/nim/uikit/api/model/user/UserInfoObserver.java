package com.netease.nim.uikit.api.model.user;

import java.util.List;

/** Told when users' names or avatars change. */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
