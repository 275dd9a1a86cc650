/*
 * Holds one product record as plain data: flat string fields for names, codes, prices, rates,
 * links and category levels, plus five nested objects for advance-sale, category, commodity,
 * coupon and pgInfo details. Extending SimpleBannerInfo lets a record be handed to the XBanner
 * library as a banner item, though getXBannerUrl yields no URL. The static nested param class is a
 * separate request holder for search filters and paging, built on RequestParams. Every getter and
 * setter stores or returns a value unchanged, with no parsing, validation or defaults, so all
 * fields start null and numbers arrive as text. buidNeededParm is the only method that builds an
 * object: a reduced record that shares the commodity and coupon objects with its source.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so a record starts empty and is filled field by
 * field, either through the setters or by writing the public fields directly. Both paths reach the
 * same storage.
 */
public class SnGoodsEntityF extends SimpleBannerInfo implements Serializable {

    /**
     * Apart from the five nested-object fields, every top-level field is a public String. Amounts,
     * rates, dates and statuses are kept as text exactly as set, so any arithmetic or comparison
     * needs parsing by the caller, which must handle null and non-numeric text itself.
     */
    public String adBookId;
    /**
     * Nested-object fields hold instances of the inner classes below and stay null until assigned.
     * A reader such as getAdvanceSale().depositAmount must check for null first.
     */
    public AdvanceSaleEntity advanceSale;
    public String brandCode;
    public String categoryId;
    public CategoryInfoEntity categoryInfo;
    public String categoryName;
    public String cmmdtyEanCode;
    public CommodityInfoEntity commodityInfo;
    /**
     * commodityName is independent of goodsName, showName and commodityInfo.commodityName. Nothing
     * here copies one into another, so each holds only what was set on it.
     */
    public String commodityName;
    public CouponInfoEntity couponInfo;
    /**
     * The link fields (extendUrl, pcExtendUrl, wapExtendUrl, productUrl, productUrlWap, shortUrl,
     * spPageUrl) are separate strings. None is built from another or checked for form.
     */
    public String extendUrl;
    /**
     * The first to fourth category code and name pairs are flat strings, kept apart from
     * categoryId, categoryName and the categoryInfo object. No method keeps them consistent with
     * each other.
     */
    public String firstCategoryCode;
    public String firstCategoryName;
    public String fourthCategoryCode;
    public String fourthCategoryName;
    public String goodsCode;
    public String goodsName;
    public String mertCode;
    public String operatingModel;
    public String pcExtendUrl;
    public PgInfoEntity pgInfo;
    public String prePayCommission;
    /**
     * price, the other top-level price field, and commodityInfo's commodityPrice and snPrice are
     * separate strings. Setting one leaves the rest untouched.
     */
    public String price;
    public String productUrl;
    public String productUrlWap;
    public String promoDesc;
    /**
     * rate and wapRate are distinct from commodityInfo.rate, and prePayCommission pairs with
     * wapPrePayCommission the same way. None is derived from another.
     */
    public String rate;
    public String secondCategoryCode;
    public String secondCategoryName;
    public String shortUrl;
    public String showName;
    public String spPageUrl;
    public String suningPrice;
    public String thirdCategoryCode;
    public String thirdCategoryName;
    public String upStatus;
    public String updateDate;
    public String vendorName;
    public String wapExtendUrl;
    public String wapPrePayCommission;
    public String wapRate;

    /**
     * Static nested, unlike the entity classes below, so it can be created as new
     * SnGoodsEntityF.param() without any record and carries no link to one. It extends
     * RequestParams and adds twelve string filters.
     */
    public static class param extends RequestParams {
        /**
         * Independent of the record's own categoryId field. The two classes share field names but
         * no data.
         */
        public String categoryId;// 分类ID
        public String commCode;// 商品编码
        public String commodityStr;//商品编码串
        /**
         * Flags such as coupon and selfSupport are strings, not booleans, so the value the
         * receiver expects must be set as text. Each stays null unless set.
         */
        public String coupon;//是否优惠券商品
        public String eliteId;//新品爆款商品标识
        /**
         * commCode and goodsCode are separate fields even though their comments describe the same
         * kind of code. Setting one does not fill the other.
         */
        public String goodsCode;//商品编码
        public String keyword;// 关键字
        public String mertCode;//商户编码
        /**
         * Paging values are strings too: setting pageIndex to "2" and pageSize to "20" stores
         * exactly those texts. Nothing checks that they are numeric or positive.
         */
        public String pageIndex;// 页数
        public String pageSize;// 每页显示数量
        public String selfSupport;//是否自营商品
        public String sortType;// 排序方式

        /**
         * The getters are plain pass-throughs of the public fields. They add no checks, so a field
         * holding null or empty text is returned as is.
         */
        public String getCategoryId() {
            return categoryId;
        }

        public String getCommCode() {
            return commCode;
        }

        public String getCommodityStr() {
            return commodityStr;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getEliteId() {
            return eliteId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getMertCode() {
            return mertCode;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getSelfSupport() {
            return selfSupport;
        }

        public String getSortType() {
            return sortType;
        }

        /**
         * Each setter replaces its value outright. Passing null returns that filter to its initial
         * state, since every field starts null.
         */
        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCommCode(String commCode) {
            this.commCode = commCode;
        }

        public void setCommodityStr(String commodityStr) {
            this.commodityStr = commodityStr;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setEliteId(String eliteId) {
            this.eliteId = eliteId;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMertCode(String mertCode) {
            this.mertCode = mertCode;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setSelfSupport(String selfSupport) {
            this.selfSupport = selfSupport;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }
    }


    /**
     * Non-static inner class: each instance holds a hidden reference to an enclosing
     * SnGoodsEntityF and can only be created through one, as record.new AdvanceSaleEntity(). Java
     * serialization of an instance therefore writes that enclosing record as well, which succeeds
     * only because the outer class is Serializable too. The same rules apply to each entity class
     * that follows.
     */
    public class AdvanceSaleEntity implements Serializable{
        /**
         * Deposit amount and end time are text in whatever format was supplied. No parsing or
         * range check happens here.
         */
        public String depositAmount;
        public String depositEndTime;
        /**
         * A string flag rather than a boolean, so callers compare its text themselves and must
         * allow for null.
         */
        public String isReserveCommodity;

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

        public String getDepositEndTime() {
            return depositEndTime;
        }

        public void setDepositEndTime(String depositEndTime) {
            this.depositEndTime = depositEndTime;
        }

        public String getIsReserveCommodity() {
            return isReserveCommodity;
        }

        public void setIsReserveCommodity(String isReserveCommodity) {
            this.isReserveCommodity = isReserveCommodity;
        }
    }

    /**
     * Carries two three-level hierarchies, purchase and sale, each as id/name pairs, plus a
     * goods-group pair, for fourteen fields in all. They are not linked to the record's top-level
     * category codes or names.
     */
    public class CategoryInfoEntity implements Serializable{
        public String firstPurchaseCategoryId;
        public String firstPurchaseCategoryName;
        public String firstSaleCategoryId;
        public String firstSaleCategoryName;
        public String goodsGroupCategoryId;
        public String goodsGroupCategoryName;
        public String secondPurchaseCategoryId;
        public String secondPurchaseCategoryName;
        public String secondSaleCategoryId;
        public String secondSaleCategoryName;
        public String thirdPurchaseCategoryId;
        public String thirdPurchaseCategoryName;
        public String thirdSaleCategoryId;
        public String thirdSaleCategoryName;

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
    }

    /**
     * Several of its fields (name, rate, prices) repeat top-level ones under other names, and the
     * values here and on the record can differ. buidNeededParm keeps this object and couponInfo
     * and drops the rest.
     */
    public class CommodityInfoEntity implements Serializable{
        public String baoyou;
        public String commodityCode;
        public String commodityName;
        /**
         * commodityPrice and snPrice are separate price texts, so "59.90" and "49.90" can both be
         * stored on one object. Nothing compares them or chooses between them.
         */
        public String commodityPrice;
        public String commodityType;
        /**
         * monthSales is a count held as text, so a caller summing or sorting by it must parse it
         * first.
         */
        public String monthSales;
        public String priceType;
        public String priceTypeCode;
        public String rate;
        public String saleStatus;
        public String sellingPoint;
        public String snPrice;
        public String supplierCode;
        public String supplierName;

        public String getBaoyou() {
            return baoyou;
        }

        public void setBaoyou(String baoyou) {
            this.baoyou = baoyou;
        }

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public void setCommodityPrice(String commodityPrice) {
            this.commodityPrice = commodityPrice;
        }

        public String getCommodityType() {
            return commodityType;
        }

        public void setCommodityType(String commodityType) {
            this.commodityType = commodityType;
        }

        public String getMonthSales() {
            return monthSales;
        }

        public void setMonthSales(String monthSales) {
            this.monthSales = monthSales;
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

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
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

        public String getSnPrice() {
            return snPrice;
        }

        public void setSnPrice(String snPrice) {
            this.snPrice = snPrice;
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
        /**
         * Nested two levels deep, so creating one takes two steps: record.new
         * CommodityInfoEntity(), then info.new PictureUrlEntity(). Java serialization of an
         * instance drags in both enclosing objects.
         */
        public class PictureUrlEntity implements Serializable{
            /**
             * locationId and picUrl are set independently; nothing keeps them paired or checks
             * either.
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
    }

    /**
     * Coupon details stored as text. afterCouponPrice is a stored value, not computed from
     * couponValue and a price, so it keeps whatever the source set even if those change.
     */
    public class CouponInfoEntity implements Serializable{
        public String activityDescription;
        public String activityId;
        public String activitySecretKey;
        public String afterCouponPrice;
        public String bounsLimit;
        public String couponCount;
        /**
         * Two start/end pairs exist: couponStartTime/couponEndTime and startTime/endTime. They are
         * independent, and nothing here orders, parses or compares them.
         */
        public String couponEndTime;
        public String couponStartTime;
        public String couponUrl;
        public String couponValue;
        public String endTime;
        public String startTime;

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivitySecretKey() {
            return activitySecretKey;
        }

        public void setActivitySecretKey(String activitySecretKey) {
            this.activitySecretKey = activitySecretKey;
        }

        public String getAfterCouponPrice() {
            return afterCouponPrice;
        }

        public void setAfterCouponPrice(String afterCouponPrice) {
            this.afterCouponPrice = afterCouponPrice;
        }

        public String getBounsLimit() {
            return bounsLimit;
        }

        public void setBounsLimit(String bounsLimit) {
            this.bounsLimit = bounsLimit;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Five strings under the same inner-class rules as the others. minOrderQuantity and pgNum are
     * text, so a quantity such as "2" must be parsed before use.
     */
    public class PgInfoEntity implements Serializable{
        public String minOrderQuantity;
        public String pgActionId;
        public String pgNum;
        public String pgPrice;
        public String pgUrl;

        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(String minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        public String getPgActionId() {
            return pgActionId;
        }

        public void setPgActionId(String pgActionId) {
            this.pgActionId = pgActionId;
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

        public String getPgUrl() {
            return pgUrl;
        }

        public void setPgUrl(String pgUrl) {
            this.pgUrl = pgUrl;
        }
    }

    // 只带商品信息和优惠券信息的副本
    public SnGoodsEntityF buidNeededParm(){
        // Creates a fresh record through the no-argument constructor and copies only two
        // references, so every other field of the result stays null, including price, the category
        // fields and advanceSale. Example: if this.price is "99.00" and this.commodityInfo is
        // object c, the result returns null from getPrice() and c itself from getCommodityInfo().
        SnGoodsEntityF snGoodsEntityF = new SnGoodsEntityF();
        // The CommodityInfoEntity is shared, not duplicated: changing c.rate through the copy also
        // changes what this record reports. Both shared objects still name this record as their
        // enclosing instance, so Java serialization of the copy writes the original too.
        snGoodsEntityF.setCommodityInfo(getCommodityInfo());
        // A null couponInfo is copied as null without error; neither value is checked.
        snGoodsEntityF.setCouponInfo(getCouponInfo());
        return snGoodsEntityF;
    }
    /**
     * Each top-level getter returns the stored field and each setter overwrites it, with no null
     * check, copy or side effect. Getters for nested objects hand out the live instance, so
     * changes made through it show up on the record.
     */
    public String getAdBookId() {
        return adBookId;
    }

    public void setAdBookId(String adBookId) {
        this.adBookId = adBookId;
    }

    public AdvanceSaleEntity getAdvanceSale() {
        return advanceSale;
    }

    public void setAdvanceSale(AdvanceSaleEntity advanceSale) {
        this.advanceSale = advanceSale;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public CategoryInfoEntity getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfoEntity categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCmmdtyEanCode() {
        return cmmdtyEanCode;
    }

    public void setCmmdtyEanCode(String cmmdtyEanCode) {
        this.cmmdtyEanCode = cmmdtyEanCode;
    }

    public CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    /**
     * Stores the given reference itself. buidNeededParm passes getCommodityInfo() straight here,
     * which is why its result shares the object rather than holding a copy.
     */
    public void setCommodityInfo(CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getExtendUrl() {
        return extendUrl;
    }

    public void setExtendUrl(String extendUrl) {
        this.extendUrl = extendUrl;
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

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMertCode() {
        return mertCode;
    }

    public void setMertCode(String mertCode) {
        this.mertCode = mertCode;
    }

    public String getOperatingModel() {
        return operatingModel;
    }

    public void setOperatingModel(String operatingModel) {
        this.operatingModel = operatingModel;
    }

    public String getPcExtendUrl() {
        return pcExtendUrl;
    }

    public void setPcExtendUrl(String pcExtendUrl) {
        this.pcExtendUrl = pcExtendUrl;
    }

    public PgInfoEntity getPgInfo() {
        return pgInfo;
    }

    public void setPgInfo(PgInfoEntity pgInfo) {
        this.pgInfo = pgInfo;
    }

    public String getPrePayCommission() {
        return prePayCommission;
    }

    public void setPrePayCommission(String prePayCommission) {
        this.prePayCommission = prePayCommission;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductUrlWap() {
        return productUrlWap;
    }

    public void setProductUrlWap(String productUrlWap) {
        this.productUrlWap = productUrlWap;
    }

    public String getPromoDesc() {
        return promoDesc;
    }

    public void setPromoDesc(String promoDesc) {
        this.promoDesc = promoDesc;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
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

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSpPageUrl() {
        return spPageUrl;
    }

    public void setSpPageUrl(String spPageUrl) {
        this.spPageUrl = spPageUrl;
    }

    public String getSuningPrice() {
        return suningPrice;
    }

    public void setSuningPrice(String suningPrice) {
        this.suningPrice = suningPrice;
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

    public String getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getWapExtendUrl() {
        return wapExtendUrl;
    }

    public void setWapExtendUrl(String wapExtendUrl) {
        this.wapExtendUrl = wapExtendUrl;
    }

    public String getWapPrePayCommission() {
        return wapPrePayCommission;
    }

    public void setWapPrePayCommission(String wapPrePayCommission) {
        this.wapPrePayCommission = wapPrePayCommission;
    }

    public String getWapRate() {
        return wapRate;
    }

    public void setWapRate(String wapRate) {
        this.wapRate = wapRate;
    }

    /**
     * Returns null for every record, whatever its fields hold, so the banner library gets no URL
     * from this object. None of the link fields, such as productUrl or shortUrl, is consulted.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
