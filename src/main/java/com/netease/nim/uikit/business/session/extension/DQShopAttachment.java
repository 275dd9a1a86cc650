/*
 * Holds a shop share of type DQShop as two opaque JSON strings plus a goods type string, a sender
 * and a ptGoods flag. packData writes all five fields under the constant keys, and parseData reads
 * them back under the same keys with no error handling. The three-argument constructor leaves
 * fromUser null and ptGoods 0, and packData still writes those values.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息，需要继承自己定义 CustomAttachment,并实现其 parseData(),packData() 函数。
 * 团详情
 *
 */
public class DQShopAttachment extends CustomAttachment {

    public static final String KEY_JSON = "json";
    public static final String KEY_JSON1 = "json1";
    /**
     * This "type" key holds typeGoods inside the data object, not the attachment type chosen in
     * the constructor.
     */
    public static final String KEY_TYPE = "type";
    public static final String FROM_USER = "fromUser";
    public static final String PT_GOODS = "ptGoods";

    public String json;
    public String json1;
    public String typeGoods;//gp
    public String fromUser;//自己
    public int ptGoods;//是否拼团

    /**
     * Returns the same field as getTypeGoods.
     */
    public String getType1() {
        return typeGoods;
    }

    public String getJson1() {
        return json1;
    }

    public void setJson1(String json1) {
        this.json1 = json1;
    }

    public String getTypeGoods() {
        return typeGoods;
    }

    public void setTypeGoods(String typeGoods) {
        this.typeGoods = typeGoods;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public int getPtGoods() {
        return ptGoods;
    }

    public void setPtGoods(int ptGoods) {
        this.ptGoods = ptGoods;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public DQShopAttachment() {
        super(CustomAttachmentType.DQShop);
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_JSON, json);
        data.put(KEY_JSON1, json1);
        data.put(KEY_TYPE, typeGoods);
        data.put(FROM_USER, fromUser);
        data.put(PT_GOODS, ptGoods);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        json = data.getString(KEY_JSON);
        json1 = data.getString(KEY_JSON1);
        typeGoods = data.getString(KEY_TYPE);
        fromUser = data.getString(FROM_USER);
        // An absent ptGoods makes getInteger return null, and unboxing it throws after the four
        // strings are set; the exception goes to the caller.
        ptGoods = data.getInteger(PT_GOODS);
    }


    public DQShopAttachment(String json, String json1, String type) {
        super(CustomAttachmentType.DQShop);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
    }


    public DQShopAttachment(String json, String json1, String type,String fromUser,int ptGoods) {
        super(CustomAttachmentType.DQShop);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
        this.fromUser = fromUser;
        this.ptGoods = ptGoods;
    }


}
