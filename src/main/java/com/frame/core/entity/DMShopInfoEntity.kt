/*
 * Describes a shop record and, by nesting the same type, its deal, coupon, shop and paged records,
 * so one class models a whole response tree. Only those nested fields may be null; the rest must
 * be supplied at construction.
 */
package com.frame.core.entity

/**
 * As a data class, equality and copy cover all constructor fields, so two entries compare equal
 * only when their nested subtrees also match.
 */
data class DMShopInfoEntity(
    //店铺地址
    val address: String,
    val bizHourDesc: String,
    val branchName: String,
    val brandName: String,
    val cateName: String,
    val cityName: String,
    //店铺评分图标
    val gradeIcon: String,
    val isBlackPearl: Boolean,
    val isMustEat: Boolean,
    val ninetyDaysSaleCount: Int,
    val pricePerson: Int,
    val regionName: String,
    val shopId: String,
    val shopName: String,    //店铺名称
    val shopPower: Int,
    val shopUuid: String,    //店铺id
    val defaultPic: String,
    val dealBaseInfo: DMShopInfoEntity?, //这里的就是商品信息
    val couponPageUrl: String,
    val discountPrice: String,
    val couponInfo: DMShopInfoEntity?,   //优惠券信息
    val shopInfo: DMShopInfoEntity?,
    val records: List<DMShopInfoEntity>?
)
