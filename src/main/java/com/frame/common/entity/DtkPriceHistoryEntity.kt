/*
 * Request parameters built on RequestParams with two optional identifiers, goodsId and id, both
 * defaulting to null.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class DtkPriceHistoryEntity (
    /**
     * 内部商品跳转链接（阿里妈妈商品详情页的完整链接，全网商品id）
     */
    var goodsId: String? = null,

    /**
     * 单个平台商品id（平台商品id，例如：趣抢购id，淘宝京东中对应单个平台的商品id）
     */
    var id: String? = null,
) : RequestParams()
