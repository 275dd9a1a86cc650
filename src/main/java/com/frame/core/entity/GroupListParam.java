/*
 * List request parameters that add a goods type id and a search keyword to RequestListParm; both
 * are public fields with plain accessors and stay null unless set.
 */
package com.frame.core.entity;

/**
 * 分组列表入参
 *
 */
public class GroupListParam extends RequestListParm {
    public String goodsTypeId;
    public String keyWord;

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
