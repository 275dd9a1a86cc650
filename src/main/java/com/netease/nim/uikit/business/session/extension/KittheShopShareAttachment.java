/*
 * Holds a share of type SHARE_KITTEH_COIN_SHARE with two opaque JSON strings, a goods type string,
 * a sender and two int flags. packData writes the six fields under the constant keys. parseData
 * reads each in its own try block, so a failed read resets only that field to null or 0 and the
 * remaining keys are still read. Constructors fill the fields for sending.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息，需要继承自己定义 CustomAttachment,并实现其 parseData(),packData() 函数。
 *
 */
public class KittheShopShareAttachment extends CustomAttachment {

    public static final String KEY_JSON = "json";
    public static final String KEY_JSON1 = "json1";
    public static final String KEY_TYPE = "type";
    public static final String FROM_USER = "fromUser";
    public static final String PT_GOODS = "ptGoods";
    public static final String GOODS_TYPE = "goodsType";

    public String json;
    public String json1;
    public String typeGoods;//gp
    public String fromUser;//自己
    public int ptGoods;//是否拼团
    public int goodsType;//商品类型，1为特卖，2,直购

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

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public KittheShopShareAttachment() {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_SHARE);
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_JSON, json);
        data.put(KEY_JSON1, json1);
        data.put(KEY_TYPE, typeGoods);
        data.put(FROM_USER, fromUser);
        data.put(PT_GOODS, ptGoods);
        data.put(GOODS_TYPE, goodsType);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // A null data object makes every read throw, leaving all strings null and both ints 0. An
        // absent string key gives null without throwing.
        try {
            json = data.getString(KEY_JSON);
        }catch (Exception e){
            json = null;
        }
        try{
            json1 = data.getString(KEY_JSON1);

        }catch (Exception e){
            json1 = null;
        }
        try{
            typeGoods = data.getString(KEY_TYPE);

        }catch (Exception e){
            typeGoods = null;
        }
        try{
            fromUser = data.getString(FROM_USER);
        }catch (Exception e){
            fromUser = null;
        }
        try{
            // An absent integer key gives null from getInteger, and the failed unboxing falls into
            // the catch, so the field becomes 0.
            ptGoods = data.getInteger(PT_GOODS);
        }catch (Exception e){
            ptGoods = 0;
        }
        try{
            goodsType = data.getInteger(GOODS_TYPE);

        }catch (Exception e){
            goodsType = 0;
        }
    }


    /**
     * Leaves fromUser null and both ints 0 until set.
     */
    public KittheShopShareAttachment(String json, String json1, String type) {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_SHARE);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
    }

    public KittheShopShareAttachment(String json, String json1, String type, String fromUser, int ptGoods) {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_SHARE);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
        this.fromUser = fromUser;
        this.ptGoods = ptGoods;
        this.goodsType = ptGoods;
    }
}
