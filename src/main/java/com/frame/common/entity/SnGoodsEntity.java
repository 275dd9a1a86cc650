/*
 * Models one goods record as a mutable bean whose scalar values are all Strings, with nested
 * objects for commodity, category, coupon, PgInfoEntity and advance-sale details. The same type
 * also serves as a container, because querySearchcommodity holds a list of further SnGoodsEntity
 * records. Extending SimpleBannerInfo lets an instance be handed to banner views, although
 * getXBannerUrl supplies no URL. buidNeededParm derives a reduced copy that shares only the
 * commodity and coupon objects. The static param class holds request values such as paging,
 * keyword and category fields on top of RequestParams. Fields are public and also have accessors,
 * so both routes reach the same state.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Extends SimpleBannerInfo so a record can be an item in an XBanner banner. It implements
 * Serializable, and Java serialization then requires every object it references to be serializable
 * as well: the list in querySearchcommodity and each nested entity.
 */
public class SnGoodsEntity extends SimpleBannerInfo implements Serializable {

    /**
     * With this field an instance can act as a wrapper that carries a list of records, while its
     * own goods fields stay null. Each element is a full SnGoodsEntity that may hold its own list,
     * and nothing here limits that nesting. The list is null until it is set.
     */
    public List<SnGoodsEntity> querySearchcommodity;

    /**
     * Every scalar below is a String, including prices, rates, commissions and dates. Callers must
     * parse these values and handle null or non-numeric text themselves, because nothing in this
     * class converts or validates them.
     */
    public String goodsCode;
    public String goodsName;
    public String brandCode;
    public String firstCategoryCode;
    public String firstCategoryName;
    public String secondCategoryCode;
    public String secondCategoryName;
    public String thirdCategoryCode;
    public String thirdCategoryName;
    public String fourthCategoryCode;
    public String fourthCategoryName;
    public String mertCode;
    /**
     * This is a single URL string. CommodityInfoEntity declares a field with the same name whose
     * type is List<PictureUrlEntity>, so code that moves between the two levels cannot treat them
     * alike.
     */
    public String pictureUrl;
    /**
     * This field is separate from CommodityInfoEntity.rate, which lives on a different object.
     * Setting one leaves the other unchanged.
     */
    public String rate;
    public String wapRate;
    public String prePayCommission;
    public String wapPrePayCommission;
    /**
     * Two independent price fields. Nothing here keeps suningPrice and price in step or decides
     * which one a caller should show.
     */
    public String suningPrice;
    public String price;
    public String adBookId;    //广告id
    public String operatingModel;
    /**
     * Kept as raw text, so no date format is assumed or checked when it is set or read.
     */
    public String updateDate; //最近更新时间
    /**
     * The status is plain text, and no constants or checks in this class limit its values.
     */
    public String upStatus;
    public String cmmdtyEanCode;    //国际条形码
    public String productUrl; //商品地址
    public String shortUrl; //商品短地址
    /**
     * extendUrl, pcExtendUrl and wapExtendUrl are stored independently. No getter falls back from
     * one to another when a value is null.
     */
    public String extendUrl; //商品推广地址
    public String pcExtendUrl;
    public String wapExtendUrl; //wap推广地址
    public String spPageUrl; //商品微信地址
    public String promoDesc; //促销描述
    public String productUrlWap;

    /**
     * Kept apart from goodsName. Neither getter substitutes the other when its own field is null.
     */
    public String showName; //商品显示名称

    public String vendorName; //供应商名称

    /**
     * categoryId and categoryName are flat values, distinct both from the categoryInfo object and
     * from the four-level category code and name fields above. No code here derives one from
     * another.
     */
    public String categoryId;

    public String categoryName;

    /**
     * Nested objects are null until set, so callers must null-check them before reading their
     * fields. CommodityInfoEntity and CouponInfoEntity are static nested types and can be built
     * without an SnGoodsEntity.
     */
    public CommodityInfoEntity commodityInfo;
    /**
     * CategoryInfoEntity is an inner class, as are PgInfoEntity and AdvanceSaleEntity. Each
     * instance has to be created through an existing SnGoodsEntity, for example outer.new
     * CategoryInfoEntity().
     */
    public CategoryInfoEntity categoryInfo;
    public CouponInfoEntity couponInfo;


    public PgInfoEntity pgInfo;
    public AdvanceSaleEntity advanceSale;

    /**
     * The accessors below only read or assign the matching public field. Because the fields are
     * public too, direct field writes bypass these methods, and neither route can be intercepted
     * here.
     */
    public String getProductUrlWap() {
        return productUrlWap;
    }

    public void setProductUrlWap(String productUrlWap) {
        this.productUrlWap = productUrlWap;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds to or removes from it changes
     * this entity's contents.
     */
    public List<SnGoodsEntity> getQuerySearchcommodity() {
        return querySearchcommodity;

    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through this entity.
     */
    public void setQuerySearchcommodity(List<SnGoodsEntity> querySearchcommodity) {
        this.querySearchcommodity = querySearchcommodity;
    }

    /**
     * Creates a new SnGoodsEntity and copies only the commodityInfo and couponInfo references into
     * it. Every other field stays null, including goodsCode, the prices and querySearchcommodity.
     * The nested objects are shared, not cloned, so a change made through the copy's
     * getCommodityInfo() also appears in this instance. If either source field is null, the copy
     * holds null there as well. Example: an entity with goodsCode "A1", commodityInfo C and
     * couponInfo K yields a copy whose goodsCode is null and whose two nested fields point at C
     * and K.
     */
    public SnGoodsEntity buidNeededParm(){
        SnGoodsEntity snGoodsEntity = new SnGoodsEntity();
        snGoodsEntity.setCommodityInfo(this.getCommodityInfo());
        snGoodsEntity.setCouponInfo(this.getCouponInfo());
        return snGoodsEntity;
    }

    public String getSpPageUrl() {
        return spPageUrl;
    }

    public void setSpPageUrl(String spPageUrl) {
        this.spPageUrl = spPageUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getFirstCategoryCode() {
        return firstCategoryCode;
    }

    public void setFirstCategoryCode(String firstCategoryCode) {
        this.firstCategoryCode = firstCategoryCode;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public String getSecondCategoryCode() {
        return secondCategoryCode;
    }

    public void setSecondCategoryCode(String secondCategoryCode) {
        this.secondCategoryCode = secondCategoryCode;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getThirdCategoryCode() {
        return thirdCategoryCode;
    }

    public void setThirdCategoryCode(String thirdCategoryCode) {
        this.thirdCategoryCode = thirdCategoryCode;
    }

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public void setThirdCategoryName(String thirdCategoryName) {
        this.thirdCategoryName = thirdCategoryName;
    }

    public String getFourthCategoryCode() {
        return fourthCategoryCode;
    }

    public void setFourthCategoryCode(String fourthCategoryCode) {
        this.fourthCategoryCode = fourthCategoryCode;
    }

    public String getFourthCategoryName() {
        return fourthCategoryName;
    }

    public void setFourthCategoryName(String fourthCategoryName) {
        this.fourthCategoryName = fourthCategoryName;
    }

    public String getMertCode() {
        return mertCode;
    }

    public void setMertCode(String mertCode) {
        this.mertCode = mertCode;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getWapRate() {
        return wapRate;
    }

    public void setWapRate(String wapRate) {
        this.wapRate = wapRate;
    }

    public String getPrePayCommission() {
        return prePayCommission;
    }

    public void setPrePayCommission(String prePayCommission) {
        this.prePayCommission = prePayCommission;
    }

    public String getWapPrePayCommission() {
        return wapPrePayCommission;
    }

    public void setWapPrePayCommission(String wapPrePayCommission) {
        this.wapPrePayCommission = wapPrePayCommission;
    }

    public String getSuningPrice() {
        return suningPrice;
    }

    public void setSuningPrice(String suningPrice) {
        this.suningPrice = suningPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdBookId() {
        return adBookId;
    }

    public void setAdBookId(String adBookId) {
        this.adBookId = adBookId;
    }

    public String getOperatingModel() {
        return operatingModel;
    }

    public void setOperatingModel(String operatingModel) {
        this.operatingModel = operatingModel;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }

    public String getCmmdtyEanCode() {
        return cmmdtyEanCode;
    }

    public void setCmmdtyEanCode(String cmmdtyEanCode) {
        this.cmmdtyEanCode = cmmdtyEanCode;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getExtendUrl() {
        return extendUrl;
    }

    public void setExtendUrl(String extendUrl) {
        this.extendUrl = extendUrl;
    }

    public String getPcExtendUrl() {
        return pcExtendUrl;
    }

    public void setPcExtendUrl(String pcExtendUrl) {
        this.pcExtendUrl = pcExtendUrl;
    }

    public String getWapExtendUrl() {
        return wapExtendUrl;
    }

    public void setWapExtendUrl(String wapExtendUrl) {
        this.wapExtendUrl = wapExtendUrl;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the live nested object rather than a copy, so changes made through it alter this
     * entity's state.
     */
    public CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    public CategoryInfoEntity getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfoEntity categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public PgInfoEntity getPgInfo() {
        return pgInfo;
    }

    public void setPgInfo(PgInfoEntity pgInfo) {
        this.pgInfo = pgInfo;
    }

    public AdvanceSaleEntity getAdvanceSale() {
        return advanceSale;
    }

    public void setAdvanceSale(AdvanceSaleEntity advanceSale) {
        this.advanceSale = advanceSale;
    }

    /**
     * SimpleBannerInfo requires this override. Because it returns null for every instance, the
     * banner gets no URL object from this method, whatever pictureUrl or the nested picture list
     * holds.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * Holds two parallel three-level category chains, purchase and sale, each stored as id and
     * name pairs, plus one goods-group pair. All of them are independent Strings, and none is
     * derived from another. As a non-static inner class, each instance keeps a hidden reference to
     * the SnGoodsEntity it was created from, and Java serialization writes that outer object along
     * with it.
     */
    public class CategoryInfoEntity implements Serializable {
        public String firstPurchaseCategoryId;
        public String firstPurchaseCategoryName;
        public String secondPurchaseCategoryId;
        public String secondPurchaseCategoryName;
        public String thirdPurchaseCategoryId;
        public String thirdPurchaseCategoryName;
        public String firstSaleCategoryId;
        public String firstSaleCategoryName;
        public String secondSaleCategoryId;
        public String secondSaleCategoryName;
        public String thirdSaleCategoryId;
        public String thirdSaleCategoryName;
        /**
         * The goods-group pair stands apart from both the purchase and sale levels, and no code
         * here maps one onto another.
         */
        public String goodsGroupCategoryId;
        public String goodsGroupCategoryName;

        public String getFirstPurchaseCategoryId() {
            return firstPurchaseCategoryId;
        }

        public void setFirstPurchaseCategoryId(String firstPurchaseCategoryId) {
            this.firstPurchaseCategoryId = firstPurchaseCategoryId;
        }

        public String getFirstPurchaseCategoryName() {
            return firstPurchaseCategoryName;
        }

        public void setFirstPurchaseCategoryName(String firstPurchaseCategoryName) {
            this.firstPurchaseCategoryName = firstPurchaseCategoryName;
        }

        public String getSecondPurchaseCategoryId() {
            return secondPurchaseCategoryId;
        }

        public void setSecondPurchaseCategoryId(String secondPurchaseCategoryId) {
            this.secondPurchaseCategoryId = secondPurchaseCategoryId;
        }

        public String getSecondPurchaseCategoryName() {
            return secondPurchaseCategoryName;
        }

        public void setSecondPurchaseCategoryName(String secondPurchaseCategoryName) {
            this.secondPurchaseCategoryName = secondPurchaseCategoryName;
        }

        public String getThirdPurchaseCategoryId() {
            return thirdPurchaseCategoryId;
        }

        public void setThirdPurchaseCategoryId(String thirdPurchaseCategoryId) {
            this.thirdPurchaseCategoryId = thirdPurchaseCategoryId;
        }

        public String getThirdPurchaseCategoryName() {
            return thirdPurchaseCategoryName;
        }

        public void setThirdPurchaseCategoryName(String thirdPurchaseCategoryName) {
            this.thirdPurchaseCategoryName = thirdPurchaseCategoryName;
        }

        public String getFirstSaleCategoryId() {
            return firstSaleCategoryId;
        }

        public void setFirstSaleCategoryId(String firstSaleCategoryId) {
            this.firstSaleCategoryId = firstSaleCategoryId;
        }

        public String getFirstSaleCategoryName() {
            return firstSaleCategoryName;
        }

        public void setFirstSaleCategoryName(String firstSaleCategoryName) {
            this.firstSaleCategoryName = firstSaleCategoryName;
        }

        public String getSecondSaleCategoryId() {
            return secondSaleCategoryId;
        }

        public void setSecondSaleCategoryId(String secondSaleCategoryId) {
            this.secondSaleCategoryId = secondSaleCategoryId;
        }

        public String getSecondSaleCategoryName() {
            return secondSaleCategoryName;
        }

        public void setSecondSaleCategoryName(String secondSaleCategoryName) {
            this.secondSaleCategoryName = secondSaleCategoryName;
        }

        public String getThirdSaleCategoryId() {
            return thirdSaleCategoryId;
        }

        public void setThirdSaleCategoryId(String thirdSaleCategoryId) {
            this.thirdSaleCategoryId = thirdSaleCategoryId;
        }

        public String getThirdSaleCategoryName() {
            return thirdSaleCategoryName;
        }

        public void setThirdSaleCategoryName(String thirdSaleCategoryName) {
            this.thirdSaleCategoryName = thirdSaleCategoryName;
        }

        public String getGoodsGroupCategoryId() {
            return goodsGroupCategoryId;
        }

        public void setGoodsGroupCategoryId(String goodsGroupCategoryId) {
            this.goodsGroupCategoryId = goodsGroupCategoryId;
        }

        public String getGoodsGroupCategoryName() {
            return goodsGroupCategoryName;
        }

        public void setGoodsGroupCategoryName(String goodsGroupCategoryName) {
            this.goodsGroupCategoryName = goodsGroupCategoryName;
        }
    }

    /**
     * This is a static nested class, so it can be created as new SnGoodsEntity.CouponInfoEntity()
     * and carries no link to any outer record, unlike the inner category, PgInfoEntity and
     * advance-sale types. buidNeededParm shares one instance of it between the source and the
     * copy.
     */
    public static class CouponInfoEntity implements Serializable {
        public String activityId;
        /**
         * Two separate time windows are kept: the activity window in startTime and endTime, and
         * the coupon window in couponStartTime and couponEndTime. All four are raw Strings, with
         * no check that a start comes before its end.
         */
        public String startTime;
        public String endTime;
        public String couponStartTime;
        public String couponEndTime;
        /**
         * couponCount, bounsLimit, couponValue and afterCouponPrice are all text. afterCouponPrice
         * is stored as given, not computed from a price minus couponValue, so it can disagree with
         * those values if they are set separately.
         */
        public String couponCount;
        public String bounsLimit;
        public String couponValue;
        public String afterCouponPrice;
        public String activityDescription;
        public String activitySecretKey;
        public String couponUrl;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getBounsLimit() {
            return bounsLimit;
        }

        public void setBounsLimit(String bounsLimit) {
            this.bounsLimit = bounsLimit;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getAfterCouponPrice() {
            return afterCouponPrice;
        }

        public void setAfterCouponPrice(String afterCouponPrice) {
            this.afterCouponPrice = afterCouponPrice;
        }

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getActivitySecretKey() {
            return activitySecretKey;
        }

        public void setActivitySecretKey(String activitySecretKey) {
            this.activitySecretKey = activitySecretKey;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }
    }

    /**
     * A static nested class holding commodity details, and the second object that buidNeededParm
     * copies by reference. Its pictureUrl is a list of PictureUrlEntity, whereas the outer class
     * keeps a single String.
     */
    public static class CommodityInfoEntity implements Serializable {
        public String baoyou;

        public String getBaoyou() {
            return baoyou;
        }

        public void setBaoyou(String baoyou) {
            this.baoyou = baoyou;
        }

        public String commodityType;
        public String commodityName;
        public String commodityCode;
        public String supplierCode;
        public String supplierName;
        /**
         * commodityPrice and snPrice are separate Strings, and no relation between them is kept
         * here.
         */
        public String commodityPrice;
        public String snPrice;
        /**
         * Null until set. For code that iterates it, null and an empty list are different states
         * and must be handled separately.
         */
        public List<PictureUrlEntity> pictureUrl;
        public String saleStatus;
        public String sellingPoint;
        public String monthSales;
        /**
         * This is its own field, distinct from SnGoodsEntity.rate on the outer record. Reading one
         * never yields the other's value.
         */
        public String rate;
        public String priceType;
        public String priceTypeCode;

        public List<PictureUrlEntity> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(List<PictureUrlEntity> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(String commodityType) {
            this.commodityType = commodityType;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public void setCommodityPrice(String commodityPrice) {
            this.commodityPrice = commodityPrice;
        }

        public String getSnPrice() {
            return snPrice;
        }

        public void setSnPrice(String snPrice) {
            this.snPrice = snPrice;
        }

        //**********注意这里不是String 而是List<PictureUrlEntity>********
        public class PictureUrlEntity implements Serializable {
            /**
             * PictureUrlEntity is an inner class of CommodityInfoEntity, so each instance must be
             * created from a commodity object, as commodity.new PictureUrlEntity(), and keeps a
             * reference to it. locationId is stored alongside picUrl, and nothing here sorts,
             * deduplicates or validates list entries by it.
             */
            public String locationId;
            public String picUrl;

            public String getLocationId() {
                return locationId;
            }

            public void setLocationId(String locationId) {
                this.locationId = locationId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(String saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getSellingPoint() {
            return sellingPoint;
        }

        public void setSellingPoint(String sellingPoint) {
            this.sellingPoint = sellingPoint;
        }

        public String getMonthSales() {
            return monthSales;
        }

        public void setMonthSales(String monthSales) {
            this.monthSales = monthSales;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getPriceTypeCode() {
            return priceTypeCode;
        }

        public void setPriceTypeCode(String priceTypeCode) {
            this.priceTypeCode = priceTypeCode;
        }
    }

    /**
     * Like CategoryInfoEntity, this is a non-static inner class, so it is created through an
     * SnGoodsEntity and references it. pgNum, pgPrice and minOrderQuantity are Strings, so any
     * comparison of an order size against minOrderQuantity has to parse them first.
     */
    public class PgInfoEntity implements Serializable {

        public String pgUrl;

        public String pgNum;
        public String pgPrice;
        public String pgActionId;
        public String minOrderQuantity;

        public String getPgUrl() {
            return pgUrl;
        }

        public void setPgUrl(String pgUrl) {
            this.pgUrl = pgUrl;
        }

        public String getPgNum() {
            return pgNum;
        }

        public void setPgNum(String pgNum) {
            this.pgNum = pgNum;
        }

        public String getPgPrice() {
            return pgPrice;
        }

        public void setPgPrice(String pgPrice) {
            this.pgPrice = pgPrice;
        }

        public String getPgActionId() {
            return pgActionId;
        }

        public void setPgActionId(String pgActionId) {
            this.pgActionId = pgActionId;
        }

        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(String minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }
    }

    /**
     * This inner class also needs an enclosing SnGoodsEntity to be created.
     */
    public class AdvanceSaleEntity implements Serializable {


        /**
         * isReserveCommodity is a String, not a boolean, so any yes-or-no test on it must compare
         * text. Null is a possible third state.
         */
        public String isReserveCommodity;
        /**
         * depositEndTime and depositAmount are unparsed text, with no format or range enforced.
         */
        public String depositEndTime;
        public String depositAmount;

        public String getIsReserveCommodity() {
            return isReserveCommodity;
        }

        public void setIsReserveCommodity(String isReserveCommodity) {
            this.isReserveCommodity = isReserveCommodity;
        }

        public String getDepositEndTime() {
            return depositEndTime;
        }

        public void setDepositEndTime(String depositEndTime) {
            this.depositEndTime = depositEndTime;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }
    }

    /**
     * A static nested holder for request values, built on RequestParams and independent of any
     * SnGoodsEntity instance. It repeats categoryId, goodsCode and mertCode under the same names
     * as the outer entity, but these are its own fields and are never filled from an entity here.
     * Any field left unset stays null.
     */
    public static class param extends RequestParams {

        /**
         * A single free-form string whose content this class neither splits nor checks.
         */
        public String commodityStr;

        public String getCommodityStr() {
            return commodityStr;
        }

        public void setCommodityStr(String commodityStr) {
            this.commodityStr = commodityStr;
        }

        public String categoryId;
        /**
         * coupon, selfSupport and sortType are free-form Strings, and no allowed values are
         * enforced in this class.
         */
        public String coupon;
        public String selfSupport;
        public String sortType;
        //{"pageIndex":"页码","pageSize":"每页个数","goodsCode":"商品code","mertCode":"供应商编码" }
        public String pageIndex;
        /**
         * pageIndex and pageSize are text and are not bounded here. Zero, negative or non-numeric
         * values pass through unchanged, so any paging arithmetic must parse and check them first.
         */
        public String pageSize;
        public String goodsCode;
        public String mertCode;

        public String keyword;
        /**
         * commCode is a separate field from goodsCode, so setting one leaves the other null.
         */
        public String commCode;

        /**
         * eliteId has plain accessors, and nothing in this class ties it to categoryId, sortType
         * or keyword.
         */
        public String eliteId;


        public String getCommCode() {
            return commCode;
        }

        public void setCommCode(String commCode) {
            this.commCode = commCode;
        }

        public String getEliteId() {
            return eliteId;
        }

        public void setEliteId(String eliteId) {
            this.eliteId = eliteId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getSelfSupport() {
            return selfSupport;
        }

        public void setSelfSupport(String selfSupport) {
            this.selfSupport = selfSupport;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getMertCode() {
            return mertCode;
        }

        public void setMertCode(String mertCode) {
            this.mertCode = mertCode;
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * Stores the keyword exactly as given. Null, empty or untrimmed text is kept without
         * normalisation.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
