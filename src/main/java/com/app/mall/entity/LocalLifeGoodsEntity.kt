/*
 * Wraps a list of LocalLifeSecItemEntity under skuList, which stays null until set.
 */
package com.app.mall.entity

class LocalLifeGoodsEntity {
    /**
     * 二级商品实体
     */
    var skuList: ArrayList<LocalLifeSecItemEntity>? = null

}
