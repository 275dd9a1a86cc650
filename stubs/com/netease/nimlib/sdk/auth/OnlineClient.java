// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** Another client logged in as the same account. */
public class OnlineClient implements Serializable {
    private final String clientId;
    private final int clientType;
    private final String os;
    private final long loginTime;

    public OnlineClient(String clientId, int clientType, String os, long loginTime) {
        this.clientId = clientId;
        this.clientType = clientType;
        this.os = os;
        this.loginTime = loginTime;
    }

    public String getClientId() {
        return clientId;
    }

    public int getClientType() {
        return clientType;
    }

    public String getOs() {
        return os;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
