/*
 * Base for the app's custom message attachments: a subclass fixes its type code in the constructor
 * and maps its own fields to and from one JSON data object, and toJson wraps that object together
 * with the type.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** The app's own message attachments: a type code and a data object, sent as {"type":..,"data":{..}}. */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * A null data object leaves the fields at their defaults, so a subclass's parseData is never
     * handed null.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
