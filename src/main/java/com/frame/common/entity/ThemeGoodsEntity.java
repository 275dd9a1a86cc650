/*
 * Holds one goods record as public, mutable fields: text, whole-number and floating-point values,
 * plus one list of unknown element type. Each field has a plain getter and setter that reads or
 * assigns it with no checks or conversion. No method depends on another, so there is no required
 * call order. A field read before it is set gives the Java default: 0 for the numbers, null for
 * the strings and the list. Because the fields are public, direct field access and the accessors
 * are two routes to the same state.
 */
package com.frame.common.entity;

import java.util.List;

/**
 * There is no explicit constructor, so instances come from the implicit no-argument constructor
 * and are filled field by field. equals and hashCode are not overridden, so two records holding
 * identical values are still unequal under equals and land in different hash buckets.
 */
public class ThemeGoodsEntity {

    /**
     * As an int, 0 serves both as a real id and as "never set", and callers cannot tell the two
     * apart from this object alone; the same holds for every int field below.
     */
    public int id;
    public String mainPic;
    public String video;
    public String itemLink;
    public String dtitle;
    public String desc;
    public int cid;
    /**
     * Held as an int rather than a boolean, so any int value is accepted and nothing here limits
     * it to two states.
     */
    public int isSubdivision;
    public int subdivisionId;
    public String subdivisionName;
    public int subdivisionRank;
    /**
     * The price fields are binary doubles, so decimal amounts may not be exact. For example, 0.1 +
     * 0.2 evaluates to 0.30000000000000004, so exact equality tests on prices computed from these
     * fields can fail. Nothing here derives actualPrice from originalPrice and discounts or checks
     * that they agree.
     */
    public double originalPrice;
    public double discounts;
    public double actualPrice;
    /**
     * Sales and amount counts are ints capped at 2,147,483,647. Summing several of them in int
     * arithmetic can overflow and wrap to a negative number, so widen to long first if totals may
     * grow large.
     */
    public int estimateAmount;
    public int twoHoursSales;
    public int dailySales;
    public int monthSales;
    /**
     * Kept as text and independent of the int id; nothing in this class ties one to the other.
     */
    public String goodsId;
    /**
     * The whole value is held as a single String; no splitting or parsing into parts happens in
     * this class.
     */
    public String reimgs;
    public int tbcid;
    public int yunfeixian;
    /**
     * The score and percent fields are ints, so any fractional part is lost before it reaches
     * them. Nothing here bounds them to a range such as 0 to 100.
     */
    public int dsrScore;
    public int dsrPercent;
    public int shipScore;
    public int shipPercent;
    public int freeshipRemoteDistrict;
    public int serviceScore;
    public int servicePercent;
    public int shopType;
    /**
     * Time values are plain Strings; nothing parses or checks their format, so ordering or
     * comparing times is left to callers.
     */
    public String createTime;
    public int haitao;
    public int shopLevel;
    public String couponLink;
    /**
     * couponTotalNum and couponReceiveNum are independent ints; nothing here keeps the received
     * count at or below the total.
     */
    public int couponTotalNum;
    public int couponReceiveNum;
    /**
     * Unlike the double price fields, this is an int. Mixing it with them in arithmetic widens it
     * to double; for example, actualPrice 19.9 minus couponPrice 5 gives a double of about 14.9,
     * subject to binary rounding.
     */
    public int couponPrice;
    public String couponStartTime;
    public String couponEndTime;
    public String couponConditions;
    /**
     * Integer type, so a rate with a fractional part cannot be held here as is.
     */
    public int commissionRate;
    public int activityType;
    public int hotPush;
    public int quanMLink;
    public int hzQuanOver;
    public String marketingMainPic;
    public String shopName;
    public String sellerId;
    public String teamName;
    public String activityStartTime;
    public String activityEndTime;
    public String title;
    public String shopLogo;
    public String brandName;
    public String brandWenan;
    /**
     * brandId and brand are separate ints; setting one leaves the other unchanged.
     */
    public int brandId;
    public int brand;
    public String detailPics;
    public int commissionType;
    public String imgs;
    public int tchaoshi;
    public int goldSellers;
    public int descScore;
    /**
     * Because of the wildcard type, elements come out only as Object, and nothing but null can be
     * added through this reference; callers must cast to use the contents.
     */
    public List<?> specialText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIsSubdivision() {
        return isSubdivision;
    }

    public void setIsSubdivision(int isSubdivision) {
        this.isSubdivision = isSubdivision;
    }

    public int getSubdivisionId() {
        return subdivisionId;
    }

    public void setSubdivisionId(int subdivisionId) {
        this.subdivisionId = subdivisionId;
    }

    public String getSubdivisionName() {
        return subdivisionName;
    }

    public void setSubdivisionName(String subdivisionName) {
        this.subdivisionName = subdivisionName;
    }

    public int getSubdivisionRank() {
        return subdivisionRank;
    }

    public void setSubdivisionRank(int subdivisionRank) {
        this.subdivisionRank = subdivisionRank;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getDiscounts() {
        return discounts;
    }

    public void setDiscounts(double discounts) {
        this.discounts = discounts;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(int estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public int getTwoHoursSales() {
        return twoHoursSales;
    }

    public void setTwoHoursSales(int twoHoursSales) {
        this.twoHoursSales = twoHoursSales;
    }

    public int getDailySales() {
        return dailySales;
    }

    public void setDailySales(int dailySales) {
        this.dailySales = dailySales;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getReimgs() {
        return reimgs;
    }

    public void setReimgs(String reimgs) {
        this.reimgs = reimgs;
    }

    public int getTbcid() {
        return tbcid;
    }

    public void setTbcid(int tbcid) {
        this.tbcid = tbcid;
    }

    public int getYunfeixian() {
        return yunfeixian;
    }

    public void setYunfeixian(int yunfeixian) {
        this.yunfeixian = yunfeixian;
    }

    public int getDsrScore() {
        return dsrScore;
    }

    public void setDsrScore(int dsrScore) {
        this.dsrScore = dsrScore;
    }

    public int getDsrPercent() {
        return dsrPercent;
    }

    public void setDsrPercent(int dsrPercent) {
        this.dsrPercent = dsrPercent;
    }

    public int getShipScore() {
        return shipScore;
    }

    public void setShipScore(int shipScore) {
        this.shipScore = shipScore;
    }

    public int getShipPercent() {
        return shipPercent;
    }

    public void setShipPercent(int shipPercent) {
        this.shipPercent = shipPercent;
    }

    public int getFreeshipRemoteDistrict() {
        return freeshipRemoteDistrict;
    }

    public void setFreeshipRemoteDistrict(int freeshipRemoteDistrict) {
        this.freeshipRemoteDistrict = freeshipRemoteDistrict;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public int getServicePercent() {
        return servicePercent;
    }

    public void setServicePercent(int servicePercent) {
        this.servicePercent = servicePercent;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHaitao() {
        return haitao;
    }

    public void setHaitao(int haitao) {
        this.haitao = haitao;
    }

    public int getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(int shopLevel) {
        this.shopLevel = shopLevel;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public int getCouponTotalNum() {
        return couponTotalNum;
    }

    public void setCouponTotalNum(int couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public int getCouponReceiveNum() {
        return couponReceiveNum;
    }

    public void setCouponReceiveNum(int couponReceiveNum) {
        this.couponReceiveNum = couponReceiveNum;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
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

    public String getCouponConditions() {
        return couponConditions;
    }

    public void setCouponConditions(String couponConditions) {
        this.couponConditions = couponConditions;
    }

    public int getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(int commissionRate) {
        this.commissionRate = commissionRate;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getHotPush() {
        return hotPush;
    }

    public void setHotPush(int hotPush) {
        this.hotPush = hotPush;
    }

    public int getQuanMLink() {
        return quanMLink;
    }

    public void setQuanMLink(int quanMLink) {
        this.quanMLink = quanMLink;
    }

    public int getHzQuanOver() {
        return hzQuanOver;
    }

    public void setHzQuanOver(int hzQuanOver) {
        this.hzQuanOver = hzQuanOver;
    }

    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandWenan() {
        return brandWenan;
    }

    public void setBrandWenan(String brandWenan) {
        this.brandWenan = brandWenan;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public String getDetailPics() {
        return detailPics;
    }

    public void setDetailPics(String detailPics) {
        this.detailPics = detailPics;
    }

    /**
     * Its matching setter sits further down, after setSpecialText. Member order has no effect on
     * behaviour, but search for both when changing this field.
     */
    public int getCommissionType() {
        return commissionType;
    }

    public int getGoldSellers() {
        return goldSellers;
    }

    public void setGoldSellers(int goldSellers) {
        this.goldSellers = goldSellers;
    }

    public int getDescScore() {
        return descScore;
    }

    public void setDescScore(int descScore) {
        this.descScore = descScore;
    }

    public List<?> getSpecialText() {
        return specialText;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes to that list show
     * through getSpecialText, which hands out the same object.
     */
    public void setSpecialText(List<?> specialText) {
        this.specialText = specialText;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    /**
     * Like reimgs and detailPics, images are held as one String, and any splitting into separate
     * entries is up to callers.
     */
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Returns 0 until setTchaoshi or a direct field write assigns a value.
     */
    public int getTchaoshi() {
        return tchaoshi;
    }

    public void setTchaoshi(int tchaoshi) {
        this.tchaoshi = tchaoshi;
    }
}
