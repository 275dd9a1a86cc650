package com.app.chat.nim.mixpush;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** Outgoing messages keep the push text and payload they were given. */
public class DemoPushContentProvider implements CustomPushContentProvider {
    @Override
    public String getPushContent(IMMessage message) {
        return message.getPushContent();
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return message.getPushPayload();
    }
}
