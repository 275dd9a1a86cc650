/*
 * Holds one goods record as mutable, nullable properties: ids, links, prices, rates, shop details
 * and a few flags. The class is Serializable, so a whole record can be stored or passed as one
 * object. Prices, rates and sales are kept as strings, so any arithmetic needs parsing first.
 * detailStatus sits in the class body, so data-class equals, hashCode, toString and copy ignore
 * it.
 */
package com.frame.core.entity

import java.io.Serializable

/**
 * 商品请求后载体
 * */
data class Goods
/**
 * Every parameter has a default, so on the JVM this also yields a no-argument constructor. The two
 * Boolean flags start as false but can still be set to null.
 */
constructor(var couponTaskId: String? = null,
            var createTime: String? = null,
            var goodsId: String? = null,
            var materialId: String? = null,
            var goodsUrl: String? = null,
            var couponUrl: String? = null,//优惠券链接
            var icon: String? = null,
            var rate: String? = null,
            var id: String? = null,
            var sales: String? = null,
            var nowPrice: String? = null,//现价
            var pltType: String? = null,
            var price: String? = null,//原价
            var serviceTime: String? = null,
            var serviceTimeLong: Long? = null,
            var title: String? = null,
            var shopName: String? = null,//商铺名称
            var shopId: String? = null,
            var couponPrice: String? = null,//优惠劵价格
            var skuId: String? = null,
            var updateTime: String? = null,
            var content: String? = null,//描述
            var commodityCode: String? = null,
            var supplierCode: String? =null,
            var shareComis: String? =null,//手动分享佣金 比率
            var buyComis: String? =null,//手动购买佣金 比率
            var isSearchSuccess:Boolean? = false,//是否搜索出来商品
            var userFeeEntity: UserFeeEntity? = null,//团队查的各个费率
            var teamCouprice:String? =null,//团队查优惠券费用
            var jsonData:String?=null,
            var isTaoBaoLink:Boolean? = false //判断是否为淘宝分享口令
) : Serializable {
    /** 1 once the goods' detail (Taobao authorization) request has failed. */
    @JvmField
    var detailStatus: Int = 0
}
