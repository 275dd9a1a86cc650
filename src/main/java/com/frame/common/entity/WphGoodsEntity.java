/*
 * Models one goods record as a plain mutable bean: every field is public and is also reached
 * through a getter and setter that only return or assign it, with no checks, conversion or null
 * handling. Prices, rates, flags and times stay the strings they were given. Nested value objects
 * hold comment, prepayment, store and store-score data, and two lists hold further records of this
 * same type. The class extends the banner library's SimpleBannerInfo so a record can be a banner
 * item. buildNeedParm makes a slimmer copy with a fixed subset of fields, and the static nested
 * param class holds query fields for a goods request built on RequestParams.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Instances are Serializable, so Java serialization writes every non-transient field, including
 * the nested entities and both self-typed lists; any object reached through those fields must also
 * be serializable, or writing throws NotSerializableException.
 */
public class WphGoodsEntity extends SimpleBannerInfo implements Serializable {
    /**
     * Every field is public, so code can read or write it directly or through its accessor; both
     * paths reach the same storage, and neither checks the value.
     */
    public String brandId;//品牌ID
    public String brandLogoFull;//商品品牌logo
    public String brandName;//商品品牌
    public String brandStoreSn;//品牌仓编码
    public String cat1stId;//一级类目ID
    public String cat1stName;//一级类目名称
    public String cat2ndId;//二级类目ID
    public String cat2ndName;//二级类目名称

    /**
     * Null until a caller sets it, so reading comments or goodCommentsShare through this field
     * without a null check throws NullPointerException on a record that never got one.
     */
    public CommentsInfoEntity commentsInfo;//用户评价 显示品退率
    /**
     * Kept as given; nothing here derives it from a price and commissionRate, so the three strings
     * agree only as far as the values assigned to them do.
     */
    public String commission;//商品佣金 销售价*佣金比例
    public String commissionRate;//佣金比例
    /**
     * A string, so any arithmetic needs parsing first; on the scale described, "85" applied to a
     * price of 200 gives 200 × 0.85 = 170.
     */
    public String discount;//折扣率，例85折，则数值为85
    public String goodsId;//商品唯一ID，唯品会全场范围内唯一

    /**
     * The list is stored by reference, not copied, so adding to the caller's list after assignment
     * also changes this record.
     */
    public List<String> goodsCarouselPictures;//商品轮播图
    /**
     * Holds nested records of this same type, so one record can act as a container; serialization
     * writes the nested records too, while buildNeedParm leaves this list null in its copy.
     */
    public List<WphGoodsEntity> goodsInfoList;

    public String goodsMainPicture;//商品主图链接

    public String goodsName;//商品标题
    public String goodsThumbUrl;//例 "http://a.app.qq.com/o/simple.jsp?pkgname=com.achievo.vipshop"
    public String marketPrice;//商品销售价格

    public String categoryId;//商品品类编码
    public String categoryName;//商品品类名称
    public String destUrl;//商品唯品会详情页地址
    /**
     * Held as a String, so a check for the cross-border case compares text with "1" through
     * equals, not with the number 1.
     */
    public String haiTao;//是否是海淘 1:海淘，0:非海淘
    public String jxCode;//归属仓
    public String jxName;//对应的渠道
    public String longUrl;//商品唯品会详情页长链
    public String noEvokeLongUrl;//例"https://detail.vip.com/detail-213524-56106.html" 大B+大B帮带不拉起唯品会app，没有短链返回用详情页长链
    public String noEvokeUrl;//例"https://t.vip.com/6vqb5eZ" 大B+大B帮带不拉起唯品会app
    /**
     * Despite the field comment, this is an object, not a flag; the 1/0 value is its int isPrepay,
     * and the field itself is null until set.
     */
    public PrepayInfoEntity prepayInfo;//支持预付款：1，支持；0，不支持
    /**
     * The scheme and sell times are plain strings; this class parses no date format and does not
     * check that a start comes before its end.
     */
    public String schemeEndTime;//超级红包活动结束时间
    public String schemeStartTime;//超级红包活动开始时间
    public String sellTimeFrom;//上架开始时间
    public String sellTimeTo;//上架结束时间
    public String showName;//广告系列展示名称
    public String source;//比如 "kuaibao"
    public String sourceType;//商品来源，0-自营，1-pop，2-精选乐品

    public StoreInfoEntity storeInfo;//供应商仓库信息
    public StoreServiceCapabilityEntity storeServiceCapability;//店铺服务能力
    public String traFrom;//比如  "group_share"
    public String ulUrl;//例"vipshop://appinfo?url=userCenter/allOrder" 商品对应链接的APP直达地址
    public String url;//商品多合一短链URL
    /**
     * Same type as the outer record, so each element carries the full field set; the class puts no
     * limit on nesting depth.
     */
    public List<WphGoodsEntity> urlInfoList;//商品楼层
    public String vipPrice;//唯享价
    /**
     * Nothing here ties url to this value; a record keeps whatever url it was given, whatever
     * status holds.
     */
    public String status;//上架状态，0-下架；1-上架, status为0，不返回多合一链接
    public String deeplinkUrl;//详情链接

    public List<String> goodsDetailPictures;//大b+信息流 返回商品详情长图
    /**
     * Boxed Double, so the value may be null; unboxing it to double, for example to compute width
     * / height, throws NullPointerException when either side was never set.
     */
    public Double height;//商品主图高度
    public Double width;//商品主图宽

    public String link;//商品代发链分享口令
    public String vipWxUrl;//vip微信小程序直达地址
    public String vipQuickAppUrl;//安卓VIP快应用直达地址

    /**
     * Returns null for every instance, so code that reads the banner URL through the
     * SimpleBannerInfo contract gets null rather than goodsMainPicture or any other image field of
     * this record.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * 创建一个只有需要的属性的对象
     */
    public WphGoodsEntity buildNeedParm(){
        WphGoodsEntity wphGoodsEntity = new WphGoodsEntity();
        wphGoodsEntity.setGoodsMainPicture(getGoodsMainPicture());
        wphGoodsEntity.setGoodsName(getGoodsName());
        wphGoodsEntity.setCommission(getCommission());
        wphGoodsEntity.setCommissionRate(getCommissionRate());
        wphGoodsEntity.setGoodsId(getGoodsId());
        wphGoodsEntity.setDiscount(getDiscount());
        wphGoodsEntity.setVipPrice(getVipPrice());
        wphGoodsEntity.setBrandLogoFull(getBrandLogoFull());
        // Copies the reference, not a new StoreInfoEntity, so the copy and this record share one
        // store object, and setStoreName on either changes both. That object's hidden enclosing
        // reference still points at the record that created it.
        wphGoodsEntity.setStoreInfo(getStoreInfo());
        wphGoodsEntity.setGoodsThumbUrl(getGoodsThumbUrl());
        wphGoodsEntity.setGoodsMainPicture(getGoodsMainPicture());
        wphGoodsEntity.setDestUrl(getDestUrl());
        wphGoodsEntity.setMarketPrice(getMarketPrice());
        wphGoodsEntity.setCommissionRate(getCommissionRate());
        wphGoodsEntity.setBrandId(getBrandId());
        wphGoodsEntity.setGoodsName(getGoodsName());
        wphGoodsEntity.setCommission(getCommission());
        wphGoodsEntity.setBrandName(getBrandName());
        // Every field not copied above stays at its default in the result: both goods lists, the
        // picture lists, all link fields, status, times, category and channel data, height and
        // width are null.
        return wphGoodsEntity;
    }
    /**
     * 品牌ID
     */
    public  String getBrandId() {
        return brandId;
    }

    /**
     * 品牌ID
     */
    public  void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * 商品品牌logo
     */
    public  String getBrandLogoFull() {
        return brandLogoFull;
    }

    /**
     * 商品品牌logo
     */
    public  void setBrandLogoFull(String brandLogoFull) {
        this.brandLogoFull = brandLogoFull;
    }

    /**
     * 商品品牌名
     */
    public  String getBrandName() {
        return brandName;
    }

    /**
     * 商品品牌名
     */
    public  void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 品牌仓编号
     */
    public  String getBrandStoreSn() {
        return brandStoreSn;
    }

    /**
     * 品牌仓编号
     */
    public  void setBrandStoreSn(String brandStoreSn) {
        this.brandStoreSn = brandStoreSn;
    }

    /**
     * 一级类目ID
     */
    public  String getCat1stId() {
        return cat1stId;
    }

    /**
     * 一级类目ID
     */
    public  void setCat1stId(String cat1stId) {
        this.cat1stId = cat1stId;
    }

    /**
     * 一级类目名
     */
    public  String getCat1stName() {
        return cat1stName;
    }

    /**
     * 一级类目名
     */
    public  void setCat1stName(String cat1stName) {
        this.cat1stName = cat1stName;
    }

    /**
     * 二级类目ID
     */
    public  String getCat2ndId() {
        return cat2ndId;
    }

    /**
     * 二级类目ID
     */
    public  void setCat2ndId(String cat2ndId) {
        this.cat2ndId = cat2ndId;
    }

    /**
     * 二级类目名
     */
    public  String getCat2ndName() {
        return cat2ndName;
    }

    /**
     * 二级类目名
     */
    public  void setCat2ndName(String cat2ndName) {
        this.cat2ndName = cat2ndName;
    }

    /**
     * 用户评价
     */
    public CommentsInfoEntity getCommentsInfo() {
        return commentsInfo;
    }

    /**
     * 用户评价
     */
    public void setCommentsInfo(CommentsInfoEntity commentsInfo) {
        this.commentsInfo = commentsInfo;
    }

    /**
     * 商品佣金（销售价*佣金比例）
     */
    public  String getCommission() {
        return commission;
    }

    /**
     * 商品佣金（销售价*佣金比例）
     */
    public  void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * 佣金比例
     */
    public  String getCommissionRate() {
        return commissionRate;
    }

    /**
     * 佣金比例
     */
    public  void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    /**
     * 折扣率，例85折，则数值为85
     */
    public  String getDiscount() {
        return discount;
    }

    /**
     * 折扣率，例85折，则数值为85
     */
    public  void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * 商品唯一ID，唯品会全场范围内唯一
     */
    public  String getGoodsId() {
        return goodsId;
    }

    /**
     * 商品唯一ID，唯品会全场范围内唯一
     */
    public  void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * 商品轮播图
     */
    public  List<String> getGoodsCarouselPictures() {
        return goodsCarouselPictures;
    }

    /**
     * 商品轮播图
     */
    public  void setGoodsCarouselPictures(List<String> goodsCarouselPictures) {
        this.goodsCarouselPictures = goodsCarouselPictures;
    }

    /**
     * 商品主图链接
     */
    public  String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    /**
     * 商品主图链接
     */
    public  void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }


    /**
     * 商品标题
     */
    public  String getGoodsName() {
        return goodsName;
    }

    /**
     * 商品标题
     */
    public  void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 例 "http://a.app.qq.com/o/simple.jsp?pkgname=com.achievo.vipshop"
     */
    public  String getGoodsThumbUrl() {
        return goodsThumbUrl;
    }

    /**
     * 例 "http://a.app.qq.com/o/simple.jsp?pkgname=com.achievo.vipshop"
     */
    public  void setGoodsThumbUrl(String goodsThumbUrl) {
        this.goodsThumbUrl = goodsThumbUrl;
    }


    /**
     * 商品销售价格
     */
    public  String getMarketPrice() {
        return marketPrice;
    }

    /**
     * 商品销售价格
     */
    public  void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * 商品品类编码
     */
    public  String getCategoryId() {
        return categoryId;
    }

    /**
     * 商品品类编码
     */
    public  void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    /**
     * 商品品类名称
     */
    public  String getCategoryName() {
        return categoryName;
    }

    /**
     * 商品品类名称
     */
    public  void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 商品唯品会详情页地址
     */
    public  String getDestUrl() {
        return destUrl;
    }

    /**
     * 商品唯品会详情页地址
     */
    public  void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }


    /**
     * 详情链接
     */
    public  String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /**
     * 详情链接
     */
    public  void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }
    /**
     * 是否是海淘
     *
     * 1:海淘
     * 0:非海淘
     */
    public  String getHaiTao() {
        return haiTao;
    }

    
    /**
     * 是否是海淘
     *
     * 1:海淘
     * 0:非海淘
     */
    public  void setHaiTao(String haiTao) {
        this.haiTao = haiTao;
    }

    /**
     * 所属仓
     */
    public  String getJxCode() {
        return jxCode;
    }

    /**
     * A plain accessor pair for the share-token field; it sits between the jxCode getter and
     * setter, and its position has no effect.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * 所属仓
     */
    public  void setJxCode(String jxCode) {
        this.jxCode = jxCode;
    }

    /**
     * 对应的渠道
     */
    public  String getJxName() {
        return jxName;
    }

    /**
     * 对应的渠道
     */
    public  void setJxName(String jxName) {
        this.jxName = jxName;
    }

    /**
     * 商品唯品会详情页长链
     */
    public  String getLongUrl() {
        return longUrl;
    }

    /**
     * 商品唯品会详情页长链
     */
    public  void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }


    /**
     * 大B+大B帮带不拉起唯品会app，没有短链返回用详情页长链
     */
    public  String getNoEvokeLongUrl() {
        return noEvokeLongUrl;
    }

    /**
     * 大B+大B帮带不拉起唯品会app，没有短链返回用详情页长链
     */
    public  void setNoEvokeLongUrl(String noEvokeLongUrl) {
        this.noEvokeLongUrl = noEvokeLongUrl;
    }


    /**
     * 大B+大B帮带不拉起唯品会app
     */
    public  String getNoEvokeUrl() {
        return noEvokeUrl;
    }

    /**
     * 大B+大B帮带不拉起唯品会app
     */
    public  void setNoEvokeUrl(String noEvokeUrl) {
        this.noEvokeUrl = noEvokeUrl;
    }


    /**
     * 支持预付款
     */
    public PrepayInfoEntity getPrepayInfo() {
        return prepayInfo;
    }

    /**
     * 支持预付款
     */
    public void setPrepayInfo(PrepayInfoEntity prepayInfo) {
        this.prepayInfo = prepayInfo;
    }

    /**
     * 超级红包活动结束时间
     */
    public  String getSchemeEndTime() {
        return schemeEndTime;
    }

    /**
     * 超级红包活动结束时间
     */
    public  void setSchemeEndTime(String schemeEndTime) {
        this.schemeEndTime = schemeEndTime;
    }

    /**
     * 超级红包活动开始时间
     */
    public  String getSchemeStartTime() {
        return schemeStartTime;
    }

    /**
     * 超级红包活动开始时间
     */
    public  void setSchemeStartTime(String schemeStartTime) {
        this.schemeStartTime = schemeStartTime;
    }

    /**
     * 上架开始时间
     */
    public  String getSellTimeFrom() {
        return sellTimeFrom;
    }

    /**
     * 上架开始时间
     */
    public  void setSellTimeFrom(String sellTimeFrom) {
        this.sellTimeFrom = sellTimeFrom;
    }


    /**
     * 上架结束时间
     */
    public  String getSellTimeTo() {
        return sellTimeTo;
    }

    /**
     * 上架结束时间
     */
    public  void setSellTimeTo(String sellTimeTo) {
        this.sellTimeTo = sellTimeTo;
    }

    /**
     * 广告系列
     */
    public  String getShowName() {
        return showName;
    }

    /**
     * 广告系列
     */
    public  void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * 比如 "kuaibao"
     */
    public  String getSource() {
        return source;
    }

    /**
     * 比如 "kuaibao"
     */
    public  void setSource(String source) {
        this.source = source;
    }

    /**
     * 商品来源
     *
     * 0-自营
     * 1-pop
     * 2-精选乐品
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * 商品来源
     *
     * 0-自营
     * 1-pop
     * 2-精选乐品
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 供应商仓库信息
     */
    public StoreInfoEntity getStoreInfo() {
        return storeInfo;
    }

    /**
     * 供应商仓库信息
     */
    public void setStoreInfo(StoreInfoEntity storeInfo) {
        this.storeInfo = storeInfo;
    }

    /**
     * 店铺服务能力
     */
    public StoreServiceCapabilityEntity getStoreServiceCapability() {
        return storeServiceCapability;
    }

    /**
     * 店铺服务能力
     */
    public void setStoreServiceCapability(StoreServiceCapabilityEntity storeServiceCapability) {
        this.storeServiceCapability = storeServiceCapability;
    }

    /**
     * 比如 "group_share"
     */
    public  String getTraFrom() {
        return traFrom;
    }

    /**
     * 比如 "group_share"
     */
    public  void setTraFrom(String traFrom) {
        this.traFrom = traFrom;
    }

    /**
     * 例"vipshop://appinfo?url=userCenter/allOrder" 商品对应链接的APP直达地址
     */
    public  String getUlUrl() {
        return ulUrl;
    }

    /**
     * 例"vipshop://appinfo?url=userCenter/allOrder" 商品对应链接的APP直达地址
     */
    public  void setUlUrl(String ulUrl) {
        this.ulUrl = ulUrl;
    }


    /**
     * 商品多合一短链URL
     */
    public  String getUrl() {
        return url;
    }

    /**
     * 商品多合一短链URL
     */
    public  void setUrl(String url) {
        this.url = url;
    }


    /**
     * 商品楼层
     */
    public  List<WphGoodsEntity> getUrlInfoList() {
        return urlInfoList;
    }

    /**
     * 商品楼层
     */
    public  void setUrlInfoList(List<WphGoodsEntity> urlInfoList) {
        this.urlInfoList = urlInfoList;
    }

    /**
     * 唯享价
     */
    public  String getVipPrice() {
        return vipPrice;
    }

    /**
     * 唯享价
     */
    public  void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * 商品信息列表
     */
    public  List<WphGoodsEntity> getGoodsInfoList() {
        return goodsInfoList;
    }

    /**
     * 商品信息列表
     */
    public  void setGoodsInfoList(List<WphGoodsEntity> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    /**
     * 商品主图高度
     */
    public Double getHeight() {
        return height;
    }

    /**
     * 商品主图高度
     */
    public void setHeight(Double height) {
        this.height = height;
    }

    /**
     * 商品详情长图
     */
    public  List<String> getGoodsDetailPictures() {
        return goodsDetailPictures;
    }

    /**
     * 商品详情长图
     */
    public  void setGoodsDetailPictures(List<String> goodsDetailPictures) {
        this.goodsDetailPictures = goodsDetailPictures;
    }

    /**
     * 商品主图宽
     */
    public Double getWidth() {
        return width;
    }

    /**
     * 商品主图宽
     */
    public void setWidth(Double width) {
        this.width = width;
    }

    /**
     * 安卓VIP快应用直达地址
     */
    public String getVipQuickAppUrl() {
        return vipQuickAppUrl;
    }

    /**
     * 安卓VIP快应用直达地址
     */
    public void setVipQuickAppUrl(String vipQuickAppUrl) {
        this.vipQuickAppUrl = vipQuickAppUrl;
    }

    /**
     * 上架状态
     */
    public String getStatus() {
        return status;
    }

    /**
     * 上架状态
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * vip微信小程序直达地址
     */
    public String getVipWxUrl() {
        return vipWxUrl;
    }

    /**
     * vip微信小程序直达地址
     */
    public void setVipWxUrl(String vipWxUrl) {
        this.vipWxUrl = vipWxUrl;
    }

    /**
     * 请求参数
     */
    public static class  param extends RequestParams{
        public String channelType;//操作系统 0:其它  1：android 2:ios
        public String fieldName;//查询字段
        public String goodsId;//商品id
        /**
         * A single string holding several ids; nothing here splits it or checks its separators, so
         * "1,2,3" is stored and returned unchanged.
         */
        public String goodsIds;//商品id（使用逗号分隔）
        public String jxCode;//归属仓编码（归属仓编码)
        public String keyword;//关键字（传商品id)
        public String order;//排序方式（目前不支持，传null即可)
        /**
         * Paging values are strings with no check that they are numeric or positive, so "0", "-1"
         * or "" pass through unchanged.
         */
        public String page;//第几页
        public String pageSize;//一页多少
        /**
         * The bounds are independent strings; nothing checks that priceStart is at most priceEnd
         * or that either is a number.
         */
        public String priceEnd;//最高价
        public String priceStart;//最低价
        /**
         * Accepts a wider set of codes than the outer record's sourceType, mixing digits with
         * words; the setter stores any string without checking it against that list.
         */
        public String sourceType;//商品来源（0,自营；1,pop; 2,精选乐品; SUNING 苏宁; OFFICIALDD 官方渠道点点 某个商品是专场; CLOUD 云仓; SHIPMENT 唯品自营)
        /**
         * Accessors below only return or assign their field, in the same plain pattern as the
         * outer class.
         */
        public  String getChannelType() {
            return channelType;
        }

        public  String getFieldName() {
            return fieldName;
        }

        public  String getGoodsId() {
            return goodsId;
        }

        public  String getGoodsIds() {
            return goodsIds;
        }

        public  String getJxCode() {
            return jxCode;
        }

        public  String getKeyword() {
            return keyword;
        }

        public  String getOrder() {
            return order;
        }

        public  String getPage() {
            return page;
        }

        public  String getPageSize() {
            return pageSize;
        }

        public  String getPriceEnd() {
            return priceEnd;
        }

        public  String getPriceStart() {
            return priceStart;
        }

        public  String getSourceType() {
            return sourceType;
        }


        public  void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public  void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public  void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public  void setGoodsIds(String goodsIds) {
            this.goodsIds = goodsIds;
        }

        public  void setJxCode(String jxCode) {
            this.jxCode = jxCode;
        }

        public  void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public  void setOrder(String order) {
            this.order = order;
        }

        public  void setPage(String page) {
            this.page = page;
        }

        public  void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public  void setPriceEnd(String priceEnd) {
            this.priceEnd = priceEnd;
        }

        public  void setPriceStart(String priceStart) {
            this.priceStart = priceStart;
        }

        public  void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }


    }

    /**
     * Declared without static, so each instance needs an enclosing WphGoodsEntity, is created as
     * outer.new CommentsInfoEntity(), and keeps a hidden reference to that record; serializing one
     * therefore also writes the enclosing record.
     */
    public class CommentsInfoEntity implements Serializable {
        /**
         * An int, so a record that was never given a value reads 0 rather than null, and that
         * cannot be told apart from a real count of zero.
         */
        public int comments;//用户评价
        /**
         * Kept as a string; the class does not parse it or fix its format.
         */
        public String goodCommentsShare;//商品好评率
        public int getComments() {
            return comments;
        }
        public void setComments(int comments) {
            this.comments = comments;
        }
        public String getGoodCommentsShare() {
            return goodCommentsShare;
        }
        public void setGoodCommentsShare(String goodCommentsShare) {
            this.goodCommentsShare = goodCommentsShare;
        }
    }
    /**
     * Also an inner class bound to an enclosing record, like CommentsInfoEntity.
     */
    public class PrepayInfoEntity implements Serializable {
        /**
         * An int with default 0, so an object whose value was never set reads as the "not
         * supported" case in the field comment.
         */
        public int isPrepay;//支持预付款 1 支持  0 不支持
        public int getIsPrepay() {
            return isPrepay;
        }
        public void setIsPrepay(int isPrepay) {
            this.isPrepay = isPrepay;
        }
    }
    /**
     * Inner class bound to an enclosing record; copies made by buildNeedParm share the original
     * instance rather than getting their own.
     */
    public class StoreInfoEntity implements Serializable {
        public String storeId;//供应商仓库id
        public String storeName;//供应商仓库名称

        public String getStoreId() {
            return storeId;
        }
        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
        public String getStoreName() {
            return storeName;
        }
        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    /**
     * Also an inner class bound to an enclosing record.
     */
    public class StoreServiceCapabilityEntity implements Serializable {
        /**
         * Both values are strings, so compare them numerically after parsing: "0.12" and "0.120"
         * are the same number but unequal under String.equals.
         */
        public String storeRankRate;//店铺排名百分比 0.12
        /**
         * Parsed by nothing here, so a non-numeric score such as "" is stored and returned as is.
         */
        public String storeScore;//供应商分数 "4.87"
        public String getStoreRankRate() {
            return storeRankRate;
        }
        public String getStoreScore() {
            return storeScore;
        }
        public void setStoreRankRate(String storeRankRate) {
            this.storeRankRate = storeRankRate;
        }
        public void setStoreScore(String storeScore) {
            this.storeScore = storeScore;
        }
    }

}
