/*
 * Carries a business card (ID, name, avatar and an integer card type) as an attachment of type
 * CustomAttachmentType.BusinessCard. packData writes the four fields into a flat JSONObject under
 * the KEY_ constants, and parseData reads them back under the same keys, so the output of one
 * instance rebuilds another. Callers use either the four-argument constructor or the no-argument
 * one followed by parseData.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 消息Demo，自定义 “名片”消息，需要继承自己定义 CustomAttachment 并实现其 parseData()，packData() 函数。
 *
 */
public class BusinessCardAttachment extends CustomAttachment {
    public static final String KEY_ID = "businessCardID";
    public static final String KEY_NAME = "name";
    public static final String KEY_AVATAR = "avatar";
    /**
     * Names the card's own "type" key inside the data object; it is separate from the outer
     * attachment type that CustomAttachParser.packData writes around this data.
     */
    public static final String KEY_TYPE = "type";

    public String businessCardID;
    public String name;
    public String avatar;
    public int    type;


    public BusinessCardAttachment() {
        super(CustomAttachmentType.BusinessCard);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBusinessCardID() {
        return businessCardID;
    }

    public int getCardType(){
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, businessCardID);
        data.put(KEY_NAME, name);
        data.put(KEY_AVATAR, avatar);
        data.put(KEY_TYPE, type);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        businessCardID = data.getString(KEY_ID);
        name = data.getString(KEY_NAME);
        avatar = data.getString(KEY_AVATAR);
        // getInteger gives null for an absent key, and unboxing that into the int field throws
        // NullPointerException, so input without a type fails here after the three strings are
        // already set.
        type = data.getInteger(KEY_TYPE);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBusinessCardID(String businessCardID) {
        this.businessCardID = businessCardID;
    }

    public void setCardType(int type){
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BusinessCardAttachment(String businessCardID, String name, String avatar,int type) {
        super(CustomAttachmentType.BusinessCard);
        this.businessCardID = businessCardID;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }
}
