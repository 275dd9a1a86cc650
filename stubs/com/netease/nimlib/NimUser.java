// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/** A snapshot of an account's profile as the cloud holds it. */
final class NimUser implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String signature;
    private final String email;
    private final String birthday;
    private final String mobile;
    private final String extension;

    NimUser(NimCloud.Account a) {
        account = a.id;
        name = a.name;
        avatar = a.avatar;
        signature = a.signature;
        email = a.email;
        birthday = a.birthday;
        mobile = a.mobile;
        extension = a.extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(extension, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
