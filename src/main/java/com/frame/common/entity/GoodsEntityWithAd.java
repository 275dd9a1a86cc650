package com.frame.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a goods list that may carry ads: either a goods item (type 1) or an ad (type 2).
 */
public class GoodsEntityWithAd<T> implements MultiItemEntity {
    private T goodsData;
    private AdEntity adEntity;

    public T getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(T goodsData) {
        this.goodsData = goodsData;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    /** 2: 广告，1: 商品 */
    @Override
    public int getItemType() {
        return adEntity != null ? 2 : 1;
    }
}
