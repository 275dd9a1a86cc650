/*
 * Holds a red packet's greeting and id, written to and read from the data object under "content"
 * and "redPacketId".
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/** A red packet sent in a chat: its greeting and the backend's packet id. */
public class RedPacketAttachment extends CustomAttachment {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_ID = "redPacketId";

    private String rpContent;
    private String rpId;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    /**
     * Chains to the no-argument constructor so the RedPacket type code is set before the two
     * fields are filled.
     */
    public RedPacketAttachment(String rpContent, String rpId) {
        this();
        this.rpContent = rpContent;
        this.rpId = rpId;
    }

    public String getRpContent() {
        return rpContent;
    }

    public String getRpId() {
        return rpId;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the field null, and packData then writes that null back under the
        // same key.
        rpContent = data.getString(KEY_CONTENT);
        rpId = data.getString(KEY_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, rpContent);
        data.put(KEY_ID, rpId);
        return data;
    }
}
