/*
 * Goods detail record with price, commission, coupon, shop rating, sales, image and activity
 * fields, nearly all kept as unparsed Strings. A data field of the same type lets one instance
 * wrap another, so goods values may sit in the outer object's own fields or in the nested one.
 * buidNeededParm builds a reduced copy holding seven of the fields, and the nested param type
 * carries code, content, goodsId and itemid values for a request. getXBannerUrl returns null, so
 * no banner image comes from this class.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable reaches the nested data instance and the specialText list too, since both are
 * fields; the list object held must be of a Serializable List type for writing to succeed.
 */
public class DtkGoodsDetailEntity extends SimpleBannerInfo implements Serializable {

    /**
     * goodsId is the only identifier copied by buidNeededParm; id further down is a separate field
     * and is not carried into the copy.
     */
    public String goodsId;
    public String title;
    /**
     * Prices stay Strings, so arithmetic needs parsing first: Double.parseDouble("19.90") gives
     * 19.9, while parsing null throws NullPointerException and parsing "abc" throws
     * NumberFormatException.
     */
    public String actualPrice;
    public String commissionRate;
    public String commissionType;
    public String originalPrice;
    public String shopType;
    public String cid;
    /**
     * Sales figures are Strings and nothing here keeps dailySales, twoHoursSales and monthSales
     * consistent with one another.
     */
    public String dailySales;
    public String twoHoursSales;
    public String goldSellers;
    /**
     * Rating scores and their percent counterparts are Strings, so comparing them as text orders
     * "10" before "9"; parse before comparing.
     */
    public String serviceScore;
    public String descScore;
    public String shopLogo;
    public String brand;
    public String brandId;
    public String brandName;
    public String dirPercent;
    public String dsrPercent;
    public String dsrScore;
    public String shipPercent;
    public String shipScore;
    public String shopName;
    public String tchaoshi;
    //评估佣金
    public String estimateAmount;
    public String servicePercent;
    //30天下单笔数
    public String monthSales;
    public String tbcid;
    public String activityType;
    public String couponPrice;
    /**
     * Total and received coupon counts are both Strings; a difference such as "1000" minus "250" =
     * 750 exists only after Integer.parseInt on each, which throws NumberFormatException on null
     * or non-numeric text.
     */
    public String couponTotalNum;
    public String couponReceiveNum;
    /**
     * Coupon and activity start and end times are Strings with no format fixed by this class, so
     * ordering or comparing them needs parsing by the caller.
     */
    public String couponStartTime;
    public String couponEndTime;
    /**
     * couponLink and quanMLink are stored independently; setting one does not change the other.
     */
    public String couponLink;
    public String couponConditions;
    public String quanMLink;

    /**
     * mainPic is the image buidNeededParm carries over; img, imgs, marketingMainPic and detailPics
     * are not copied.
     */
    public String mainPic;
    public String shopLevel;
    public String video;
    public String dtitle;
    public String img;
    /**
     * imgs and reimgs are single Strings, not lists; unlike specialText, any splitting into
     * several images is left to the reader.
     */
    public String imgs;
    public String reimgs;
    public String desc;
    public String itemLink;
    public String freeshipRemoteDistrict;
    /**
     * discounts is free text here; no price in this class is derived from it.
     */
    public String discounts;
    public String activityStartTime;
    public String activityEndTime;
    public String detailPics;
    public String sellerId;
    /**
     * Width and height are text too, so sizing code has to parse them before use.
     */
    public String width;
    public String height;
    public String hzQuanOver;
    public String hotPush;
    public String teamName;
    public String yunfeixian;
    public String haitao;

    /**
     * The only collection field; null until set, and the getter returns this same list object, so
     * changes made by a caller show up here.
     */
    public List<String> specialText;
    public String marketingMainPic;


    public String createTime;
    public String id;

    /**
     * Same type as the enclosing class, so an instance can nest another and nothing stops deeper
     * nesting. On such a wrapper the outer goods fields are independent of the inner ones, so
     * reading title from the wrong level gives null.
     */
    public DtkGoodsDetailEntity data;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null regardless of mainPic or img, so no image source reaches the banner widget
     * through this method.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * Returns the nested instance or null; this class never fills data in itself, so callers
     * reaching goods fields through it must check for null first.
     */
    public DtkGoodsDetailEntity getData() {
        return data;
    }

    public void setData(DtkGoodsDetailEntity data) {
        this.data = data;
    }



    public String getCouponReceiveNum() {
        return couponReceiveNum;
    }

    public void setCouponReceiveNum(String couponReceiveNum) {
        this.couponReceiveNum = couponReceiveNum;
    }

    public String getCouponTotalNum() {
        return couponTotalNum;
    }

    public void setCouponTotalNum(String couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public String getQuanMLink() {
        return quanMLink;
    }

    public void setQuanMLink(String quanMLink) {
        this.quanMLink = quanMLink;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }



    public String getCouponConditions() {
        return couponConditions;
    }

    public void setCouponConditions(String couponConditions) {
        this.couponConditions = couponConditions;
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

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }



    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }



    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }



    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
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

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }


    public String getGoldSellers() {
        return goldSellers;
    }

    public void setGoldSellers(String goldSellers) {
        this.goldSellers = goldSellers;
    }

    public String getDirPercent() {
        return dirPercent;
    }

    public void setDirPercent(String dirPercent) {
        this.dirPercent = dirPercent;
    }



    public String getTchaoshi() {
        return tchaoshi;
    }

    public void setTchaoshi(String tchaoshi) {
        this.tchaoshi = tchaoshi;
    }

    public String getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getDescScore() {
        return descScore;
    }

    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getDsrPercent() {
        return dsrPercent;
    }

    public void setDsrPercent(String dsrPercent) {
        this.dsrPercent = dsrPercent;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public void setDsrScore(String dsrScore) {
        this.dsrScore = dsrScore;
    }

    public String getShipPercent() {
        return shipPercent;
    }

    public void setShipPercent(String shipPercent) {
        this.shipPercent = shipPercent;
    }

    public String getShipScore() {
        return shipScore;
    }

    public void setShipScore(String shipScore) {
        this.shipScore = shipScore;
    }



    public String getServicePercent() {
        return servicePercent;
    }

    public void setServicePercent(String servicePercent) {
        this.servicePercent = servicePercent;
    }



    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDailySales() {
        return dailySales;
    }

    public void setDailySales(String dailySales) {
        this.dailySales = dailySales;
    }

    public String getTwoHoursSales() {
        return twoHoursSales;
    }

    public void setTwoHoursSales(String twoHoursSales) {
        this.twoHoursSales = twoHoursSales;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTbcid() {
        return tbcid;
    }

    public void setTbcid(String tbcid) {
        this.tbcid = tbcid;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getReimgs() {
        return reimgs;
    }

    public void setReimgs(String reimgs) {
        this.reimgs = reimgs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getFreeshipRemoteDistrict() {
        return freeshipRemoteDistrict;
    }

    public void setFreeshipRemoteDistrict(String freeshipRemoteDistrict) {
        this.freeshipRemoteDistrict = freeshipRemoteDistrict;
    }

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }



    public String getDetailPics() {
        return detailPics;
    }

    public void setDetailPics(String detailPics) {
        this.detailPics = detailPics;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHzQuanOver() {
        return hzQuanOver;
    }

    public void setHzQuanOver(String hzQuanOver) {
        this.hzQuanOver = hzQuanOver;
    }

    public String getHotPush() {
        return hotPush;
    }

    public void setHotPush(String hotPush) {
        this.hotPush = hotPush;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getYunfeixian() {
        return yunfeixian;
    }

    public void setYunfeixian(String yunfeixian) {
        this.yunfeixian = yunfeixian;
    }

    public String getHaitao() {
        return haitao;
    }

    public void setHaitao(String haitao) {
        this.haitao = haitao;
    }

    /**
     * Request parameters on RequestParams; goodsId matches the entity's field name, while itemid
     * is a separate, differently named value.
     */
    public static class param extends RequestParams {
        public String code;
        public String content;
        public String goodsId;
        public String itemid;

        public String getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getItemid() {
            return itemid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }
    }

    /**
     * Marketing main image kept apart from mainPic; buidNeededParm copies only mainPic, so this
     * value is absent from the reduced copy.
     */
    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public List<String> getSpecialText() {
        return specialText;
    }

    /**
     * Stores the caller's list as is, so later changes to that list are visible through
     * getSpecialText.
     */
    public void setSpecialText(List<String> specialText) {
        this.specialText = specialText;
    }

    /**
     * 只复制主图、标题、价格、佣金和商品id到新对象
     */
    public DtkGoodsDetailEntity buidNeededParm() {
        // Copies seven values by reference: mainPic, title, couponPrice, actualPrice,
        // originalPrice, commissionRate and goodsId. Strings are immutable, so sharing them links
        // nothing between the two objects. Everything else, including data, specialText, id,
        // createTime and the shop and coupon-time fields, stays null in the copy; for example a
        // source with data set yields a copy whose getData() is null.
        DtkGoodsDetailEntity entity = new DtkGoodsDetailEntity();
        entity.setMainPic(getMainPic());
        entity.setTitle(getTitle());
        entity.setCouponPrice(getCouponPrice());
        entity.setActualPrice(getActualPrice());
        entity.setOriginalPrice(getOriginalPrice());
        entity.setCommissionRate(getCommissionRate());
        entity.setGoodsId(getGoodsId());
        return entity;
    }
}
