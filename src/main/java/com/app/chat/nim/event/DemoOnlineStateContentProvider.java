package com.app.chat.nim.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.NIMClient;

/** Says whether a contact is online: only the logged-in account is known to be. */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
    @Override
    public String getSimpleDisplay(String account) {
        return account != null && account.equals(NIMClient.getCurrentAccount()) ? "在线" : "";
    }

    @Override
    public String getDetailDisplay(String account) {
        return getSimpleDisplay(account);
    }
}
