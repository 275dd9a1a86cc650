/*
 * Keeps the picture's data object whole: the constructor and parseData store it and packData
 * returns that same object, so no keys are read or checked.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/** A burn-after-reading picture, built straight from its data. */
public class SnapChatAttachment extends CustomAttachment {
    private JSONObject data;

    public SnapChatAttachment(JSONObject data) {
        super(CustomAttachmentType.SnapChat);
        this.data = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
