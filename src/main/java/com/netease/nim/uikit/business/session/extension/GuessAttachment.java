package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/** A rock-paper-scissors throw: its value. */
public class GuessAttachment extends CustomAttachment {
    private static final String KEY_VALUE = "value";
    private int value;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    @Override
    protected void parseData(JSONObject data) {
        Integer v = data.getInteger(KEY_VALUE);
        value = v == null ? 0 : v;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_VALUE, value);
        return data;
    }
}
