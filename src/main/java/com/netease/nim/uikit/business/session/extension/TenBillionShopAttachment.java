/*
 * Carries a goods-link chat message as custom attachment type 20, holding two JSON payload
 * strings, a goods type string, a sender string and two integer flags. packData writes all six
 * fields under the key constants below. parseData reads the same keys back, and each key falls
 * back to null or 0 on its own, so one bad entry never blocks the others. Constructors only set
 * fields, and the remaining methods are plain getters and setters.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息（商品链接）
 * 自定义消息格式 data: {
 * "json" : json.toString(),
 * "json1" : json1.toString(),
 * "type": type
 * }
 */

public class TenBillionShopAttachment extends CustomAttachment {
    /**
     * These key strings are the wire format, and packData and parseData must use the same ones, so
     * changing a value stops parseData from reading data packed under the old key.
     */
    public static final String KEY_JSON = "json";
    public static final String KEY_JSON1 = "json1";
    public static final String KEY_TYPE = "type";
    public static final String FROM_USER = "fromUser";
    public static final String PT_GOODS = "ptGoods";
    public static final String GOODS_TYPE = "goodsType";

    //Json
    public String json;
    public String json1;
    //商品类型
    public String typeGoods;
    public  String fromUser;

    public int ptGoods;
    public int goodsType;

    public TenBillionShopAttachment() {
        super(20);
    }

    public TenBillionShopAttachment(String json, String json1, String typeGoods) {
        super(20);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = typeGoods;
    }

    public TenBillionShopAttachment(String json, String json1, String typeGoods, String fromUser, int ptGoods) {
        super(20);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = typeGoods;
        this.fromUser = fromUser;
        this.ptGoods = ptGoods;
        // goodsType is seeded from the same argument as ptGoods, so both start equal; passing 1
        // makes packData emit ptGoods 1 and goodsType 1.
        this.goodsType = ptGoods;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_JSON, json);
        data.put(KEY_JSON1, json1);
        data.put(KEY_TYPE, typeGoods);
        data.put(FROM_USER,fromUser);
        data.put(PT_GOODS,ptGoods);
        data.put(GOODS_TYPE,goodsType);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        try {
            json = data.getString(KEY_JSON);
        } catch (Exception e) {
            json = null;
        }
        try {
            json1 = data.getString(KEY_JSON1);
        } catch (Exception e) {
            json1 = null;
        }
        try {
            typeGoods = data.getString(KEY_TYPE);
        } catch (Exception e) {
            typeGoods = null;
        }
        try {
            fromUser = data.getString(FROM_USER);
        } catch (Exception e) {
            fromUser = null;
        }
        try {
            // getInteger yields null when the key is missing, and unboxing that null into the int
            // throws, which the catch turns into 0.
            ptGoods = data.getInteger(PT_GOODS);
        } catch (Exception e) {
            ptGoods = 0;
        }
        try {
            goodsType = data.getInteger(GOODS_TYPE);
        } catch (Exception e) {
            goodsType = 0;
        }
    }


    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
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

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Returns the same field as getTypeGoods.
     */
    public String getType1(){
        return typeGoods;
    }
}
