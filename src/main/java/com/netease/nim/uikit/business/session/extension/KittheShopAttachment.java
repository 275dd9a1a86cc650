/*
 * Describes a goods share of type SHARE_KITTEH_COIN_DETAIL. It holds two opaque JSON strings, a
 * goods type string, a sender, ptGoods and goodsType ints, a shareType string and an icon.
 * packData writes all eight fields under the constant keys, and parseData reads each in a separate
 * try block, so a bad key only affects its own field. Constructors take three, five or seven
 * arguments, and any field a constructor does not take stays null or 0 until set.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息，需要继承自己定义 CustomAttachment,并实现其 parseData(),packData() 函数。
 *
 */
public class KittheShopAttachment extends CustomAttachment {

    public static final String KEY_JSON = "json";
    public static final String KEY_JSON1 = "json1";
    public static final String KEY_TYPE = "type";
    public static final String FROM_USER = "fromUser";
    public static final String PT_GOODS = "ptGoods";
    /**
     * The key text is "shareType", while the constant's name is GOODS_SHARE_TYPE; both packData
     * and parseData go through this constant.
     */
    public static final String GOODS_SHARE_TYPE = "shareType";
    /**
     * 商品类型
     */
    public static final String GOODS_TYPE = "goodsType";
    /**
     * 店中店商品图片
     */
    public static final String GOODS_ICON = "icon";

    public String json;
    public String json1;
    public String typeGoods;//gp
    public String fromUser;//自己
    public int ptGoods;//是否拼团
    public int goodsType;//商品类型，1为喵币，2,直购
    public String shareType;//是否店中店 0是普通，1是店中店
    public String icon;//商品图片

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

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public KittheShopAttachment() {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_DETAIL);
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_JSON, json);
        data.put(KEY_JSON1, json1);
        data.put(KEY_TYPE, typeGoods);
        data.put(FROM_USER, fromUser);
        data.put(PT_GOODS, ptGoods);
        data.put(GOODS_SHARE_TYPE, shareType);
        data.put(GOODS_TYPE, goodsType);
        data.put(GOODS_ICON, icon);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Each field has its own fallback: strings become null, ints 0, shareType "1" and icon "".
        // A fallback applies only when a read throws, for example on a null data object.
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
            // An absent integer key returns null, and unboxing it throws, so ptGoods and goodsType
            // fall back to 0 in that case too.
            ptGoods = data.getInteger(PT_GOODS);
        }catch (Exception e){
            ptGoods = 0;
        }
        try{
            goodsType = data.getInteger(GOODS_TYPE);

        }catch (Exception e){
            goodsType = 0;
        }try{
            // getString returns null for an absent key without throwing, so an absent shareType
            // gives null here, not the "1" fallback.
            shareType = data.getString(GOODS_SHARE_TYPE);

        }catch (Exception e){
            // Worked case: parseData(null) leaves json, json1, typeGoods and fromUser null,
            // ptGoods and goodsType 0, shareType "1" and icon "".
            shareType = "1";
        }try{
            icon = data.getString(GOODS_ICON);

        }catch (Exception e){
            icon = "";
        }
    }


    /**
     * Leaves fromUser, shareType and icon null and both ints 0.
     */
    public KittheShopAttachment(String json, String json1, String type) {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_DETAIL);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
    }

    public KittheShopAttachment(String json, String json1, String type, String fromUser, int ptGoods) {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_DETAIL);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
        this.fromUser = fromUser;
        this.ptGoods = ptGoods;
        this.goodsType = ptGoods;
    }

    /**
     * The only constructor that sets shareType and icon; packData writes them exactly as given,
     * null included.
     */
    public KittheShopAttachment(String json, String json1, String type, String fromUser, int ptGoods, String shareType,String icon) {
        super(CustomAttachmentType.SHARE_KITTEH_COIN_DETAIL);
        this.json = json;
        this.json1 = json1;
        this.typeGoods = type;
        this.fromUser = fromUser;
        this.ptGoods = ptGoods;
        this.goodsType = ptGoods;
        this.shareType = shareType;
        this.icon = icon;
    }
}
