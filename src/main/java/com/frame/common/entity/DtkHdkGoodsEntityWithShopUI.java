/*
 * Holds one goods record whose values are almost all strings filled from JSON. Gson's alternate
 * names let payloads that use different keys land in the same fields, so "itemendprice" and
 * "actualPrice" both fill actualPrice. Nearly every accessor passes a field through unchanged,
 * while getCommissionRate reshapes its value on each call and leaves the stored text raw. Two
 * lists typed as this same class let one instance carry further instances. The static nested param
 * class is a separate set of request values that shares no state with the outer record.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.utils.LocalStringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson can build this class through its implicit no-argument constructor, which leaves every
 * String and List field null and both int fields at 0 until JSON or a setter fills them. For Java
 * serialization to succeed, every object reached from its non-transient fields, including the
 * lists and their elements, must be serializable too.
 */
public class DtkHdkGoodsEntityWithShopUI extends ShopUIEntity implements Serializable {

    /**
     * Stays 0 when the JSON has no "status" key, because Gson only writes the fields present in
     * the input.
     */
    public int status = 0;

    public String position_index;

    public String dsrScore;


    /**
     * Gson fills this from either "couponPrice" or "discount"; if one payload carries both, the
     * value read last wins, and serialization always writes the "couponPrice" key. The plural key
     * "discounts" is not an alternate and goes to the separate discounts field.
     */
    @SerializedName(alternate = {"discount"}, value = "couponPrice")
    public String couponPrice;
    public String couponTotalCount;
    public String click_url;
    public String couponStartTime, couponReceiveNum;
    public String scpic;
    public String desc;
    /**
     * Unlike its neighbours this is an int, so a JSON value Gson cannot read as a whole number
     * fails the whole parse instead of being kept as text.
     */
    public int tchaoshi;
    public String dsrPercent;
    @SerializedName(alternate = {"sellernick"}, value = "shopName")
    public String shopName;
    public String shopLogo;
    public String cid;
    /**
     * Filled from "mainPic" or "itempic", while marketingMainPic, cpic and scpic have no
     * alternates and are filled only by their own keys.
     */
    @SerializedName(alternate = {"itempic"}, value = "mainPic")
    public String mainPic;
    public String marketingMainPic;
    public String itemId;
    public String reimgs;

    public String updateTime;
    /**
     * Keeps the rate exactly as received under "commissionRate" or "tkrates"; only
     * getCommissionRate's output is rescaled, and Gson serialization, which reads fields directly,
     * writes this raw text.
     */
    @SerializedName(alternate = {"tkrates"}, value = "commissionRate")
    public String commissionRate;

    public String quanMLink;

    public String brand;
    /**
     * goodsId, itemId and itemid are three independent fields; nothing here copies one into
     * another, so code reading an id must pick the one its payload fills.
     */
    public String goodsId;
    public String pid;
    /**
     * Prices stay strings: Gson turns a JSON number such as 9.9 into the text "9.9", so quoted and
     * unquoted prices from "itemprice" or "originalPrice" both load.
     */
    @SerializedName(alternate = {"itemprice"}, value = "originalPrice")
    public String originalPrice;
    public String min_id;

    public String brandName;
    public String brandId;
    /**
     * Also accepts "itemsale"; dailySales and twoHoursSales are separate fields with no alternate
     * keys.
     */
    @SerializedName(alternate = {"itemsale"}, value = "monthSales")
    public String monthSales;
    @SerializedName(alternate = {"itemendprice"}, value = "actualPrice")
    public String actualPrice;
    public String dtitle;
    public String cpic;
    /**
     * itemid here and itemId above differ only in case and are separate fields, since Gson matches
     * keys exactly; a payload sending "itemid" leaves itemId null, and getItemid and getItemId
     * read different fields.
     */
    public String itemtitle, itemid, itemLink;
    public String itemUrl;
    public String activityType;
    /**
     * Start and end times stay strings, so no date parsing or time zone handling happens in this
     * class; comparing them is left to the caller.
     */
    public String activityStartTime;
    public String activityEndTime;
    /**
     * couponRemainCount, couponTotalNum and couponTotalCount are independent strings; no count is
     * derived from another here.
     */
    public String couponRemainCount;
    public String couponTotalNum;
    public String cname;
    public String subcname;
    public String tbcid;
    public String sellerId;
    public String minCommissionRate;
    public String maxCommissionRate;
    public String commissionType;
    public String couponEndTime;
    public String couponInfo;
    public String couponLink;
    public String couponClickUrl;

    public String shopLevel;
    public String servicePercent;
    public String descScore;

    public String shipPercent;
    public String shipScore;

    /**
     * Filled only by the key "discounts"; the singular "discount" goes to couponPrice instead.
     */
    public String discounts;
    public String hotPush;
    public String yunfeixian;
    public String putTime;
    public String detailPics;
    public String serviceScore;
    public String shopType;

    public String longTpwd;
    public String teamName;
    public String goldSellers;
    public String freeshipRemoteDistrict;
    public String tpwd;
    public String shortUrl;
    public String pageId;

    public String dailySales;
    public String twoHoursSales;
    public String serviceTimeLong;
    public String serviceTime;

    public String video;
    public String hzQuanOver;
    public String couponConditions;

    /**
     * Holds further instances of this class, so records can nest to any depth; it is null when the
     * key is absent, so code that iterates it must check first.
     */
    public List<DtkHdkGoodsEntityWithShopUI> subcategories;

    public String imgs;

    public String createTime;
    public String estimateAmount;
    public String haitao;
    public String outDesc;
    public String respondCode;


    /**
     * Being static, param cannot read the outer record's fields; its cid, goodsId, pageId and
     * min_id are its own and unrelated to the outer fields of the same names. Each value is a
     * string that stays null until set.
     */
    static public class param extends RequestParams {
        /**
         * pageIndex and pageId are separate fields, as are pageSize and size, so setting one of a
         * pair leaves the other unchanged.
         */
        public String cid, cat_id, goodsId, pageIndex, pageSize;

        public String getCid() {
            return cid;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        /**
         * Returns param's own pageId, declared further down; Java lets methods use fields declared
         * later in the class body, as getSubcid and getId also do.
         */
        public String getPageId() {
            return pageId;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getSubcid() {
            return subcid;
        }

        public String getId() {
            return id;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSubcid(String subcid) {
            this.subcid = subcid;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }


        public String min_id;
        public String type;
        public String sort;
        /**
         * keyword and keyWords are distinct fields with separate accessors; setting one leaves the
         * other null.
         */
        public String keyword;
        public String subcid;
        //关键词（输入内容搜索）
        public String keyWords;
        /**
         * param's own id, read and written by getId and setId and unrelated to goodsId.
         */
        public String id;
        public String title;
        public String url;
        public String order;
        public String size;
        //活动id
        public String promotionSceneId;
        /**
         * cids is a single string distinct from cid; setting either leaves the other as it was.
         */
        public String cids;
        public String pageId;
        public String userId;

        public void setCids(String cids) {
            this.cids = cids;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public String getCids() {
            return cids;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setPromotionSceneId(String promotionSceneId) {
            this.promotionSceneId = promotionSceneId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Stores into param's own min_id; a value read with the outer record's getMin_id has to be
         * copied through here to reach a param.
         */
        public void setMin_id(String min_id) {
            this.min_id = min_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getSort() {
            return sort;
        }

        public String getPromotionSceneId() {
            return promotionSceneId;
        }

        public String getType() {
            return type;
        }

        public String getSize() {
            return size;
        }

        public String getOrder() {
            return order;
        }

        public String getUserId() {
            return userId;
        }

        public String getMin_id() {
            return min_id;
        }
    }

    /**
     * Like subcategories, it holds instances of this class; getDataList returns the stored list
     * reference, so changes made through it affect this record, and it is null when the key is
     * absent.
     */
    public List<DtkHdkGoodsEntityWithShopUI> dataList;

    public List<DtkHdkGoodsEntityWithShopUI> getDataList() {
        return dataList;
    }

    public void setDataList(List<DtkHdkGoodsEntityWithShopUI> dataList) {
        this.dataList = dataList;
    }

    /**
     * The getters from here on return fields unchanged, including null for keys missing from the
     * JSON; getCommissionRate is the only one that computes its result.
     */
    public String getSubcname() {
        return subcname;
    }

    public String getCname() {
        return cname;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCouponRemainCount() {
        return couponRemainCount;
    }

    public String getCpic() {
        return cpic;
    }

    /**
     * Returns the raw text from "actualPrice" or "itemendprice"; no numeric formatting is applied
     * here.
     */
    public String getActualPrice() {
        return actualPrice;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getMin_id() {
        return min_id;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTpwd() {
        return tpwd;
    }

    public String getLongTpwd() {
        return longTpwd;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public String getServiceTimeLong() {
        return serviceTimeLong;
    }

    public String getTwoHoursSales() {
        return twoHoursSales;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getDailySales() {
        return dailySales;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show up in this
     * record.
     */
    public void setSubcategories(List<DtkHdkGoodsEntityWithShopUI> subcategories) {
        this.subcategories = subcategories;
    }


    /**
     * Returns the stored list itself, or null if none was set or parsed.
     */
    public List<DtkHdkGoodsEntityWithShopUI> getSubcategories() {
        return subcategories;
    }

    public String getVideo() {
        return video;
    }

    public String getHzQuanOver() {
        return hzQuanOver;
    }

    public String getCouponConditions() {
        return couponConditions;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getMaxCommissionRate() {
        return maxCommissionRate;
    }

    public String getPutTime() {
        return putTime;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public String getServicePercent() {
        return servicePercent;
    }

    /**
     * Returns whichever of "shopName" or "sellernick" filled the field, or null if neither was
     * present.
     */
    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    //小于1的比例按小数处理，换算成百分数；解析失败时返回原值
    public String getCommissionRate() {
        // Examples: "0.2" parses to 0.2, which is below 1.0, so 20.0 is formatted; "30" gives 30.0
        // and is formatted unchanged; "1" stays 1.0, because only values strictly below 1.0 are
        // multiplied.
        try {
            // Runs on every call and caches nothing, so repeated calls parse the raw field again
            // and give the same result while the field is unchanged.
            double rate = Double.parseDouble(commissionRate);
            // The double becomes text through concatenation with "" before
            // LocalStringUtils.moneyYuan2Point sees it, so the helper gets Double's decimal form
            // such as "20.0"; binary rounding shows through too, as "0.07" becomes
            // 7.000000000000001.
            return LocalStringUtils.moneyYuan2Point("" + (rate < 1.0 ? rate * 100.0 : rate));
        } catch (Exception e) {
            // A null field makes parseDouble throw NullPointerException, and empty or non-numeric
            // text throws NumberFormatException; both end here, as does any exception from
            // moneyYuan2Point, so the method returns the raw value, null included, instead of
            // failing.
            return commissionRate;
        }
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCid() {
        return cid;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public String getCouponReceiveNum() {
        return couponReceiveNum;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponTotalCount() {
        return couponTotalCount;
    }

    public String getCouponTotalNum() {
        return couponTotalNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescScore() {
        return descScore;
    }

    public String getDetailPics() {
        return detailPics;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getDsrPercent() {
        return dsrPercent;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public String getDtitle() {
        return dtitle;
    }

    public String getEstimateAmount() {
        return estimateAmount;
    }

    public String getFreeshipRemoteDistrict() {
        return freeshipRemoteDistrict;
    }

    public String getGoldSellers() {
        return goldSellers;
    }

    public String getHaitao() {
        return haitao;
    }

    public String getHotPush() {
        return hotPush;
    }

    public String getImgs() {
        return imgs;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemLink() {
        return itemLink;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public String getMinCommissionRate() {
        return minCommissionRate;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPid() {
        return pid;
    }

    public String getPosition_index() {
        return position_index;
    }

    public String getQuanMLink() {
        return quanMLink;
    }

    public String getReimgs() {
        return reimgs;
    }

    public String getRespondCode() {
        return respondCode;
    }

    public String getScpic() {
        return scpic;
    }

    public String getShipPercent() {
        return shipPercent;
    }

    public String getShipScore() {
        return shipScore;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTbcid() {
        return tbcid;
    }

    public int getTchaoshi() {
        return tchaoshi;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getYunfeixian() {
        return yunfeixian;
    }

    /**
     * Setters store their argument as given, with no parsing or checks, so null or malformed text
     * is kept and surfaces only when read; a rate passed to setCommissionRate is rescaled on each
     * read, not when stored.
     */
    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public void setCouponClickUrl(String couponClickUrl) {
        this.couponClickUrl = couponClickUrl;
    }

    public void setCouponConditions(String couponConditions) {
        this.couponConditions = couponConditions;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponReceiveNum(String couponReceiveNum) {
        this.couponReceiveNum = couponReceiveNum;
    }

    public void setCouponRemainCount(String couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public void setCouponTotalCount(String couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public void setCouponTotalNum(String couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public void setCpic(String cpic) {
        this.cpic = cpic;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDailySales(String dailySales) {
        this.dailySales = dailySales;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }

    public void setDetailPics(String detailPics) {
        this.detailPics = detailPics;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public void setDsrPercent(String dsrPercent) {
        this.dsrPercent = dsrPercent;
    }

    public void setDsrScore(String dsrScore) {
        this.dsrScore = dsrScore;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public void setFreeshipRemoteDistrict(String freeshipRemoteDistrict) {
        this.freeshipRemoteDistrict = freeshipRemoteDistrict;
    }

    public void setGoldSellers(String goldSellers) {
        this.goldSellers = goldSellers;
    }

    /**
     * Writes the outer record's goodsId only; a param's goodsId must be set through
     * param.setGoodsId.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setHaitao(String haitao) {
        this.haitao = haitao;
    }

    public void setHotPush(String hotPush) {
        this.hotPush = hotPush;
    }

    public void setHzQuanOver(String hzQuanOver) {
        this.hzQuanOver = hzQuanOver;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public void setLongTpwd(String longTpwd) {
        this.longTpwd = longTpwd;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public void setMaxCommissionRate(String maxCommissionRate) {
        this.maxCommissionRate = maxCommissionRate;
    }

    public void setMinCommissionRate(String minCommissionRate) {
        this.minCommissionRate = minCommissionRate;
    }

    public void setMin_id(String min_id) {
        this.min_id = min_id;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    /**
     * Writes the outer record's pageId, which is separate from any param's pageId.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition_index(String position_index) {
        this.position_index = position_index;
    }

    public void setPutTime(String putTime) {
        this.putTime = putTime;
    }

    public void setQuanMLink(String quanMLink) {
        this.quanMLink = quanMLink;
    }

    public void setReimgs(String reimgs) {
        this.reimgs = reimgs;
    }

    public void setRespondCode(String respondCode) {
        this.respondCode = respondCode;
    }

    public void setScpic(String scpic) {
        this.scpic = scpic;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setServicePercent(String servicePercent) {
        this.servicePercent = servicePercent;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(String serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setShipPercent(String shipPercent) {
        this.shipPercent = shipPercent;
    }

    public void setShipScore(String shipScore) {
        this.shipScore = shipScore;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    /**
     * The only setter here that returns this, so calls can chain; for example, new
     * DtkHdkGoodsEntityWithShopUI().setStatus(1) yields the updated instance.
     */
    public DtkHdkGoodsEntityWithShopUI setStatus(int status) {
        this.status = status;
        return this;
    }

    public void setSubcname(String subcname) {
        this.subcname = subcname;
    }

    public void setTbcid(String tbcid) {
        this.tbcid = tbcid;
    }

    /**
     * Takes an int, so text from a payload must be parsed before it is passed.
     */
    public void setTchaoshi(int tchaoshi) {
        this.tchaoshi = tchaoshi;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTpwd(String tpwd) {
        this.tpwd = tpwd;
    }

    public void setTwoHoursSales(String twoHoursSales) {
        this.twoHoursSales = twoHoursSales;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setYunfeixian(String yunfeixian) {
        this.yunfeixian = yunfeixian;
    }
}
