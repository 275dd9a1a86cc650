/*
 * Holds one goods record, or a reply wrapper around many, as Gson-mapped public fields with
 * getters and setters, and nests DtkGoodsParam for building request values. Alternate
 * @SerializedName keys let one class read payloads that spell the same value differently, such as
 * goodsId, item_id or itemid. Self-typed list fields let a reply's outer object and its items
 * share this type, so callers read whichever list the payload filled and expect the others to be
 * null. For paging, a caller can pass the entity's min_id to the param factories as minId for the
 * next request.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.frame.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so instances, including the nested entities in its lists and
 * result_list, can go through Java serialization; each field is a String, an int, a List or this
 * class itself. Almost every field is public and also has accessors, and no accessor validates,
 * converts or copies, so reading the field or calling the getter gives the same value.
 */
public class DtkGoodsEntity implements Serializable {
    /**
     * Starts at 0 and stays 0 when the key is absent, because Gson builds the object through the
     * no-argument constructor, which runs the field initializers before fields are filled.
     */
    public int status = 0;
    //分页ID
    public String min_id;
    /**
     * Has no getter or setter, so it is used through the field itself; it keeps its default of 0
     * when unset.
     */
    public int dataSourceType;
    //分页ID
    public String position_index;
    //商品ID
    @SerializedName(value = "goodsId", alternate = {"item_id","itemid"})
    public String goodsId;
    //商品标题
    public String title;
    //商品主图
    @SerializedName(value = "mainPic", alternate = "itempic")
    public String mainPic;
    //原价(元)
    @SerializedName(value = "originalPrice",alternate = "itemprice")
    public String originalPrice;
    //卷价(元)
    @SerializedName(value = "couponPrice",alternate = {"coupon_amount","couponmoney"})
    public String couponPrice;
    //月销量
    @SerializedName(value = "monthSales" ,alternate = {"volume","itemsale"})
    public String monthSales;
    //每日销量
    public String dailySales = "0";
    //店铺名称
    public String shopName;
    //卷结束时间
    public String couponEndTime;
    //卷开始时间
    public String couponStartTime;
    //商品详情图片
    public String detailPics;

    /**
     * The three activity fields are plain strings; no method here parses times or checks that the
     * start comes before the end.
     */
    public String activityEndTime;
    public String activityStartTime;
    public String activityType;
    /**
     * Gson fills this from actualPrice or itemendprice; if a payload carries both keys, the one
     * appearing later in the JSON wins, and serialization writes the actualPrice key.
     */
    @SerializedName(value = "actualPrice", alternate = "itemendprice")
    public String actualPrice;
    /**
     * brand, brandId and brandName are independent strings; setting one never fills the others.
     */
    public String brand;
    public String brandId;
    public String brandName;
    public String cid;
    /**
     * Bound only to the snake-case key click_url, while couponClickUrl uses camel case; each field
     * matches only its own spelling.
     */
    public String click_url;
    public String cname;
    public String couponClickUrl;
    public String couponConditions;
    public String couponInfo;
    public String couponLink;
    public String couponReceiveNum;
    public String couponRemainCount;
    public String couponTotalCount;
    /**
     * Accepts couponTotalNum, couponnum or coupon_total_count, while the couponTotalCount field
     * just before is bound only to its own key, so a payload using coupon_total_count fills this
     * field and leaves couponTotalCount null.
     */
    @SerializedName(value = "couponTotalNum", alternate = {"couponnum", "coupon_total_count"})
    public String couponTotalNum;
    public String cpic;
    public String createTime;
    /**
     * One of several self-typed lists (dataList, goodsList, list, lists, subcategories, map_data);
     * Gson fills only the ones whose keys appear in the payload and leaves the rest null, so
     * readers should null-check before iterating.
     */
    public List<DtkGoodsEntity> dataList;
    public String desc;
    public String descScore;
    public String discounts;
    public String dsrPercent;
    public String dsrScore;
    public String dtitle;
    public String estimateAmount;
    public String freeshipRemoteDistrict;
    public String goldSellers;
    public List<DtkGoodsEntity> goodsList;
    public String guideName;
    public String haitao;
    public String hotPush;
    public String hzQuanOver;
    public String id;
    public String imgs;
    public String itemId;
    public String itemLink;
    public String itemUrl;
    public String itemtitle;
    public String keyWord;
    /**
     * list and lists are distinct keys; a payload with lists leaves list null, and the reverse.
     */
    public List<DtkGoodsEntity> list;
    public List<DtkGoodsEntity> lists;
    public String longTpwd;
    /**
     * Read from maxCommissionRate or max_commission_rate and kept as text, so ordering rates such
     * as "9.5" and "12" needs parsing first; a string comparison would put "12" before "9.5".
     */
    @SerializedName(value = "maxCommissionRate", alternate = "max_commission_rate")
    public String maxCommissionRate;
    /**
     * Same aliasing for the lower bound, from minCommissionRate or min_commission_rate; nothing
     * here checks it against maxCommissionRate.
     */
    @SerializedName(value = "minCommissionRate", alternate = "min_commission_rate")
    public String minCommissionRate;
    public String outDesc;
    /**
     * Separate from mainPic, cpic and scpic; no method picks a fallback image among them.
     */
    public String pict_url;
    public String pid;

    public String putTime;
    public String quanMLink;
    public String reimgs;
    /**
     * Held as text, so codes compare as strings: "200" and "0200" are different values here.
     */
    public String respondCode;
    /**
     * Typed as a single nested entity, not a list, so Gson expects a JSON object under
     * result_list; that object's own list fields can then hold the items.
     */
    public DtkGoodsEntity result_list;
    public String scpic;
    public String sellerId;
    public String servicePercent;
    public String serviceScore;
    public String serviceTime;
    public String serviceTimeLong;
    public String shipPercent;
    public String shipScore;
    public String shopLevel;
    public String shopLogo;
    public String shopType;
    public String shortUrl;
    public List<DtkGoodsEntity> subcategories;
    public String subcname;
    public String tbcid;
    /**
     * Defaults to 0 when the key is absent, like the other int fields status and dataSourceType.
     */
    public int tchaoshi;
    public String teamName;
    public String tpwd;
    public String twoHoursSales;
    public String updateTime;
    public String video;
    public String yunfeixian;
    /**
     * Stored as received; no method here derives it from actualPrice and couponPrice, so a payload
     * with actualPrice "30" and couponPrice "5" but no zk_final_price leaves this null rather than
     * "25".
     */
    public String zk_final_price;//商品 折扣后最终价格=优惠后的商品价格 = actual_price -coupon_price ; 如果没有优惠券，就是原商品价格 itemprice
    //佣金比例
    @SerializedName(value = "commissionRate", alternate = {"commission_rate", "tkrates"})
    public String commissionRate;

    /**
     * Has no alternate key, unlike commissionRate just before it, so it is read only from
     * commissionType.
     */
    public String commissionType;

    /**
     * Has no alias, so a payload that sends itempic fills mainPic and leaves this null.
     */
    public String marketingMainPic;
    /**
     * Despite the key's name this is a list of entities, so Gson needs a JSON array under
     * map_data, not an object.
     */
    public List<DtkGoodsEntity> map_data;

    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public String getMaxCommissionRate() {
        return maxCommissionRate;
    }

    public void setMaxCommissionRate(String maxCommissionRate) {
        this.maxCommissionRate = maxCommissionRate;
    }

    public String getMinCommissionRate() {
        return minCommissionRate;
    }

    public void setMinCommissionRate(String minCommissionRate) {
        this.minCommissionRate = minCommissionRate;
    }

    public List<DtkGoodsEntity> getMap_data() {
        return map_data;
    }

    public void setMap_data(List<DtkGoodsEntity> map_data) {
        this.map_data = map_data;
    }

    /**
     * Returns this so status can be set inside an expression, unlike the void setters elsewhere;
     * new DtkGoodsEntity().setStatus(1).getStatus() gives 1.
     */
    public DtkGoodsEntity setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    /**
     * position_index and min_id are kept side by side; neither is derived from the other.
     */
    public String getPosition_index() {
        return position_index;
    }

    public void setPosition_index(String position_index) {
        this.position_index = position_index;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public List<DtkGoodsEntity> getList() {
        return list;
    }

    public void setList(List<DtkGoodsEntity> list) {
        this.list = list;
    }

    public List<DtkGoodsEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<DtkGoodsEntity> dataList) {
        this.dataList = dataList;
    }

    public List<DtkGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<DtkGoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public List<DtkGoodsEntity> getLists() {
        return lists;
    }

    public void setLists(List<DtkGoodsEntity> lists) {
        this.lists = lists;
    }

    /**
     * Returns null when the reply had no result_list object, so a chained call such as
     * getResult_list().getList() needs a null check first.
     */
    public DtkGoodsEntity getResult_list() {
        return result_list;
    }

    public void setResult_list(DtkGoodsEntity result_list) {
        this.result_list = result_list;
    }

    public List<DtkGoodsEntity> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<DtkGoodsEntity> subcategories) {
        this.subcategories = subcategories;
    }

    /**
     * Returns whatever goodsId, item_id or itemid held; Gson matches keys case-sensitively, so
     * itemid fills this field while itemId fills the separate itemId field, which stays null for
     * an item_id payload.
     */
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

    /**
     * Filled from mainPic or itempic.
     */
    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    /**
     * Filled from originalPrice or itemprice; the price stays an unparsed string.
     */
    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Filled from couponPrice, coupon_amount or couponmoney.
     */
    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Filled from monthSales, volume or itemsale.
     */
    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    /**
     * Returns "0" rather than null when the payload omitted dailySales, because of the
     * initializer; an explicit JSON null still overwrites it with null, since Gson sets null on
     * non-primitive fields.
     */
    public String getDailySales() {
        return dailySales;
    }

    public void setDailySales(String dailySales) {
        this.dailySales = dailySales;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public String getCouponTotalNum() {
        return couponTotalNum;
    }

    public void setCouponTotalNum(String couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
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

    public String getDetailPics() {
        return detailPics;
    }

    public void setDetailPics(String detailPics) {
        this.detailPics = detailPics;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * Filled from commissionRate, commission_rate or tkrates.
     */
    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public void setCouponClickUrl(String couponClickUrl) {
        this.couponClickUrl = couponClickUrl;
    }

    public String getCouponConditions() {
        return couponConditions;
    }

    public void setCouponConditions(String couponConditions) {
        this.couponConditions = couponConditions;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getCouponReceiveNum() {
        return couponReceiveNum;
    }

    public void setCouponReceiveNum(String couponReceiveNum) {
        this.couponReceiveNum = couponReceiveNum;
    }

    public String getCouponRemainCount() {
        return couponRemainCount;
    }

    public void setCouponRemainCount(String couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public String getCouponTotalCount() {
        return couponTotalCount;
    }

    public void setCouponTotalCount(String couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public String getCpic() {
        return cpic;
    }

    public void setCpic(String cpic) {
        this.cpic = cpic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescScore() {
        return descScore;
    }

    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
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

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getEstimateAmount() {
        return estimateAmount;
    }

    public void setEstimateAmount(String estimateAmount) {
        this.estimateAmount = estimateAmount;
    }

    public String getFreeshipRemoteDistrict() {
        return freeshipRemoteDistrict;
    }

    public void setFreeshipRemoteDistrict(String freeshipRemoteDistrict) {
        this.freeshipRemoteDistrict = freeshipRemoteDistrict;
    }

    public String getGoldSellers() {
        return goldSellers;
    }

    public void setGoldSellers(String goldSellers) {
        this.goldSellers = goldSellers;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getHaitao() {
        return haitao;
    }

    public void setHaitao(String haitao) {
        this.haitao = haitao;
    }

    public String getHotPush() {
        return hotPush;
    }

    public void setHotPush(String hotPush) {
        this.hotPush = hotPush;
    }

    public String getHzQuanOver() {
        return hzQuanOver;
    }

    public void setHzQuanOver(String hzQuanOver) {
        this.hzQuanOver = hzQuanOver;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    /**
     * itemtitle, title and dtitle are separate fields; no getter falls back from one to another.
     */
    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLongTpwd() {
        return longTpwd;
    }

    public void setLongTpwd(String longTpwd) {
        this.longTpwd = longTpwd;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPutTime() {
        return putTime;
    }

    public void setPutTime(String putTime) {
        this.putTime = putTime;
    }

    public String getQuanMLink() {
        return quanMLink;
    }

    public void setQuanMLink(String quanMLink) {
        this.quanMLink = quanMLink;
    }

    public String getReimgs() {
        return reimgs;
    }

    public void setReimgs(String reimgs) {
        this.reimgs = reimgs;
    }

    public String getRespondCode() {
        return respondCode;
    }

    public void setRespondCode(String respondCode) {
        this.respondCode = respondCode;
    }

    public String getScpic() {
        return scpic;
    }

    public void setScpic(String scpic) {
        this.scpic = scpic;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getServicePercent() {
        return servicePercent;
    }

    public void setServicePercent(String servicePercent) {
        this.servicePercent = servicePercent;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(String serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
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

    public String getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getSubcname() {
        return subcname;
    }

    public void setSubcname(String subcname) {
        this.subcname = subcname;
    }

    public String getTbcid() {
        return tbcid;
    }

    public void setTbcid(String tbcid) {
        this.tbcid = tbcid;
    }

    public int getTchaoshi() {
        return tchaoshi;
    }

    public void setTchaoshi(int tchaoshi) {
        this.tchaoshi = tchaoshi;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTpwd() {
        return tpwd;
    }

    public void setTpwd(String tpwd) {
        this.tpwd = tpwd;
    }

    public String getTwoHoursSales() {
        return twoHoursSales;
    }

    public void setTwoHoursSales(String twoHoursSales) {
        this.twoHoursSales = twoHoursSales;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getYunfeixian() {
        return yunfeixian;
    }

    public void setYunfeixian(String yunfeixian) {
        this.yunfeixian = yunfeixian;
    }

    /**
     * A caller can pass this value as minId to the DtkGoodsParam factories; they copy it into the
     * param's minId, not into the param's own min_id field.
     */
    public String getMin_id() {
        return min_id;
    }

    public void setMin_id(String min_id) {
        this.min_id = min_id;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    /**
     * Request values for goods queries, built on RequestParams; every field starts null except
     * deviceType and deviceValue, so only what a caller or factory sets carries a value. Several
     * fields have similar names but are separate, such as cid, cat_id and catId, keyword and
     * keyWords, order and sort, minId and min_id, and setting one never fills another.
     */
    public static class DtkGoodsParam extends RequestParams {
        //商品类目ID
        public String cid;

        /**
         * Set only through setCat_id; createHDKParm writes catId instead, leaving this null.
         */
        public String cat_id;
        //3	商品类目ID
        public String catId;

        //1	淘抢购、2聚划算。爱逛街
        public String type;



        //16	商品ID
        public String goodsId;
        //3	翻页ID，第一页不填，取前一页返回的min_id(特殊情况)；重要：第二页里的结果从第二页的返回指定的 next_page 里取结果
        public String id;
        /**
         * Separate from pageIndex and from the minId and min_id pair; neither factory sets it.
         */
        public String pageId;

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        //2   分页ID(官方合作用户字段，第一页不填)
        public String min_id;
        //2	返回记录条数，默认20
        public String pageSize;
        //1	起始开始页，默认1   限制20页
        public String pageIndex;

        //cids	商品分类ID
        public String cids;
        //goodsName	商品名称
        public String title;
        //goodsUrl	商品长链接, 该参数为阿里妈妈下载好的素材,  建议使用 item_url代替使用
        public String url;

        //商品搜索关键词
        public String keyword;
        //商品搜索关键词
        public String keyWords;
        //排序方式
        public String order;
        //排序方式
        public String sort;

        /**
         * Neither factory sets it, so it stays null unless setSubcid is called.
         */
        public String subcid;

        //营销场ID
        public String promotionSceneId;
        //3	翻页ID，第一页不填，取前一页返回的min_id(特殊情况)；重要：第二页里的结果从第二页的返回指定的 next_page 里取结果
        public String minId;

        /**
         * Both factories set this to the string "10"; like the other param fields it is held as
         * text.
         */
        public String back;

        /**
         * Separate from pageSize; neither factory sets size or pageSize.
         */
        public String size;
        //设备类型
        public String deviceType = "OAID";
        //设备id
        public String deviceValue = DeviceUtils.getDeviceOaid();
        /**
         * Neither factory sets it, so callers call setUserId when a request needs it.
         */
        public String userId;

        /**
         * Builds a new param with back "10", catId "0" and the given minId, leaving cid, cat_id
         * and min_id null. minId is stored as given, so a null argument stays null; passing a
         * previous reply's min_id, e.g. "2", gives a param whose getMinId() returns "2".
         */
        public static DtkGoodsParam createHDKParm(String minId) {
            DtkGoodsParam param = new DtkGoodsParam();
            param.setBack("10");
            param.setCatId("0");
            param.setMinId(minId);
            return param;
        }
        /**
         * Same steps as createHDKParm except that the category goes into cid from the argument and
         * catId stays null, so the two factories differ only in which category field they fill.
         * Each call returns a new object, so params from separate calls never share state.
         */
        public static DtkGoodsParam createExamieHDKParm(String minId, String cid) {
            DtkGoodsParam param = new DtkGoodsParam();
            param.setBack("10");
            param.setCid(cid);
            param.setMinId(minId);
            return param;
        }

        public String getPromotionSceneId() {
            return promotionSceneId;
        }

        public void setPromotionSceneId(String promotionSceneId) {
            this.promotionSceneId = promotionSceneId;
        }

        public String getBack() {
            return back;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        /**
         * The paging field both factories fill; getMin_id reads a different field that they leave
         * null.
         */
        public String getMinId() {
            return minId;
        }

        public void setMinId(String minId) {
            this.minId = minId;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSubcid() {
            return subcid;
        }

        public void setSubcid(String subcid) {
            this.subcid = subcid;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Set from the argument by createExamieHDKParm and null in params from createHDKParm.
         */
        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Null unless setMin_id is called, since neither factory touches it.
         */
        public String getMin_id() {
            return min_id;
        }

        public void setMin_id(String min_id) {
            this.min_id = min_id;
        }

        /**
         * Held as a string, so callers convert numbers themselves, e.g.
         * setPageSize(String.valueOf(20)).
         */
        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * No setter exists, so this stays "OAID" unless the public field is assigned directly.
         */
        public String getDeviceType() {
            return deviceType;
        }

        /**
         * Read once from DeviceUtils.getDeviceOaid() when the param is constructed, so a value
         * that changes later is not seen by params made earlier; there is no setter.
         */
        public String getDeviceValue() {
            return deviceValue;
        }

        public String getCids() {
            return cids;
        }

        public void setCids(String cids) {
            this.cids = cids;
        }

        /**
         * "0" in params from createHDKParm and null in params from createExamieHDKParm.
         */
        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        /**
         * Neither factory sets it, so it stays null unless setType is called.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
