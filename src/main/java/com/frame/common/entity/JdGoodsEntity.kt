/*
 * Models a goods item with nested price, coupon, commission, image, category and shop records,
 * plus a request-parameter class for querying goods. Fields are nullable and mostly Strings. Every
 * class here is Serializable, so a whole tree can be passed as one value. The outer class and its
 * image entries extend the banner base class so they can serve as banner items. buildNeedParm
 * builds a slimmed copy holding the SKU, name, one image, only the best coupons and the source's
 * own price and commission objects.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import java.io.Serializable

class JdGoodsEntity : SimpleBannerInfo(), Serializable {
    /**
     * The banner base class requires this override; returning null means no banner URL comes from
     * this object.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }
    var  goodCommentsShare:String?=null
    var  skuId: String?=null
    var  skuName: String?=null

    var  inOrderComm30Days: String?=null
    var  brandName: String?=null

    var  inOrderCount30Days: String?=null
    var  isHot: String?=null
    var commissionInfo:CommissionInfoEntity?=null
    var imageInfo:ImageInfoEntity?=null
    var shopName: String?=null

    var couponInfo:CouponInfoEntity ?=null
    var spuid: String?=null
    var categoryInfo:CategoryInfoEntity?=null
    var shopInfo: ShopInfoEntity?=null

    var name: String?=null
    var priceInfo:PriceInfoEntity?=null
    /**
     * Reuses ShopInfoEntity, which holds both shop and store fields, so one type serves both
     * properties.
     */
    var storeInfo:ShopInfoEntity?=null
    var comments: String?=null

    /**
     * Width and height start at 1.0 rather than null, so an unset size reads as 1.0.
     */
    var width: Double?=1.0
    var height: Double?=1.0
    var wdis:List<String>?=null
    /**
     * Nests another goods entity of the same type, so serializing an entity also serializes this
     * nested one.
     */
    var baseBigFieldInfo: JdGoodsEntity? = null
    var isJdSale: String?=null

    var brandCode: String?=null

    var detailImages: String? = null
    var id: String? = null
    var shopId: String? = null
    var owner: String? = null
    var msg: String? = null
    var clickURL: String? = null
    var shortURL: String? = null
    var materialUrl: String? = null
    var link: String? = null


    class ShopInfoEntity : Serializable {
        var   shopId: String?=null

        var   shopName: String?=null

        var   shopLevel: String?=null

        var   storeId: String?=null

        var   storeName: String?=null
    }
    class CouponInfoEntity : Serializable {
        var   activityId: String?=null

        var   couponUrl: String?=null

        var afterCouponPrice: String?=null

        var couponValue: String?=null

        var couponList: List<CouponListEntity>?=null

        class CouponListEntity : Serializable {

            var hotValue: String?=null

            var discount: String?=null

            var bindType: String?=null

            var isBest: String?=null

            var quota: String?=null

            var link: String?=null

            var platformType: String?=null

            var useStartTime: String?=null

            var getEndTime: String?=null

            var useEndTime: String?=null

            var getStartTime: String?=null
        }
    }

    class PriceInfoEntity : Serializable {
        var   price: String?=null

        var   lowestCouponPrice: String?=null

        var   lowestPrice: String?=null

        var   lowestPriceType: String?=null
    }
    class ImageInfoEntity : Serializable {

        var   imageList: List<ImageListEntity>?=null

        var   whiteImage: String?=null
        /**
         * Image entries are banner items too, but their address is kept in url, not returned from
         * getXBannerUrl.
         */
        class ImageListEntity : SimpleBannerInfo(), Serializable {
            override fun getXBannerUrl(): Any? {
                return null
            }
            var   url: String?=null

        }
    }
    class CommissionInfoEntity : Serializable {
        var   plusCommissionShare: String?=null
        var   couponCommission: String?=null
        var   commission: String?=null
        var   commissionShare: String?=null
    }


    class CategoryInfoEntity : Serializable {
        var cid1: String?=null
        var cid1Name: String?=null
        var cid2: String?=null
        var cid2Name: String?=null
        var cid3: String?=null
        var cid3Name: String?=null

    }
    // Copies only the needed fields: the first image and the best coupons
    fun buildNeedParm():JdGoodsEntity{
        var entity:JdGoodsEntity=JdGoodsEntity()
        var imageInfoEntity:ImageInfoEntity?=this.imageInfo
        var imageInfoEntityNew:ImageInfoEntity=ImageInfoEntity()
        var imageListEntityNew:ArrayList<ImageInfoEntity.ImageListEntity>?= ArrayList()
        // Falls back to an empty entry when imageInfo or imageList is null or empty, so the copy
        // always holds exactly one image entry.
        var imageListEntity:ImageInfoEntity.ImageListEntity=imageInfoEntity?.imageList?.getOrNull(0)?: ImageInfoEntity.ImageListEntity()
        imageListEntityNew!!.add(imageListEntity!!)
        imageInfoEntityNew.imageList=imageListEntityNew
        entity.imageInfo=imageInfoEntityNew
        entity.skuName=this.skuName
        var couponInfoEntity=this.couponInfo
        var couponInfoEntityNew: CouponInfoEntity= CouponInfoEntity()
        var couponListEntityNew:ArrayList<CouponInfoEntity.CouponListEntity>?= ArrayList()
        couponInfoEntity?.couponList?.forEach {
            // A null isBest compares unequal to "1", so such coupons are dropped; for coupons with
            // isBest "1", "0" and null, only the first is kept.
            if (it.isBest.equals("1")){
                couponListEntityNew!!.add(it)
            }
        }
        // The new coupon info gets only this list; couponUrl, couponValue and the other coupon
        // fields stay null.
        couponInfoEntityNew.couponList=couponListEntityNew
        entity.couponInfo=couponInfoEntityNew
        // Price and commission are assigned by reference, so changing them on the copy also
        // changes them on the source entity.
        entity.priceInfo=this.priceInfo
        entity.commissionInfo=this.commissionInfo
        entity.skuId=this.skuId
        return entity;

    }
    /**
     * Adds goods-query fields to RequestParams; each is an optional String.
     */
    class param: RequestParams(), Serializable {
        var keyword: String? = null// 关键词
        var cid1: String? = null// 分类
        var sort: String? = null// 排序
        var isCoupon: String? = null// 是否优惠券
        var pageIndex: String? = null// 第几页
        var pageSize: String? = null// 每页数量
        var sortName: String? = null// 排序名称
        var couponUrl: String? = null// 优惠券链接
        var materialId: String? = null// 物料Id或折扣商品链接
        var skuIds: String? = null// 指定查询的sku id
    }
}
