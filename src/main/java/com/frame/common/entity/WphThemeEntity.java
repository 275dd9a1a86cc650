/*
 * Holds one goods record of the same shape as WphGoodsEntity, but with numeric types: brand and
 * category ids, flags, source type, status and time points are ints and longs. Prices, rates,
 * links and picture lists stay as text. Every field is public and also reachable through a plain
 * getter and setter pair with no checks. Review, prepay, store and service data sit in four inner
 * classes of its own, which share names with those in WphGoodsEntity but are separate types. It
 * does not extend SimpleBannerInfo and has no copy method or request-parameter class.
 */
package com.frame.common.entity;

import java.util.List;

public class WphThemeEntity {
    /**
     * Numeric fields are primitives, so a value never set reads 0 and cannot be told apart from a
     * real 0. For example, brandId 0, haiTao 0 and status 0 all also result from an absent value.
     */
    public int brandId;
    public String brandLogoFull;
    public String brandName;
    public String brandStoreSn;
    public int cat1stId;
    public String cat1stName;
    public int cat2ndId;
    public String cat2ndName;
    public CommentsInfoEntity commentsInfo;
    public String commission;
    public String commissionRate;
    public int categoryId;
    public String categoryName;
    public String destUrl;
    public String discount;
    public List<String> goodsCarouselPictures;
    public List<String> goodsDetailPictures;
    /**
     * goodsId stays text here although brand and category ids are ints, so its value can be moved
     * to and from WphGoodsEntity.goodsId without conversion.
     */
    public String goodsId;
    public String goodsMainPicture;
    public String goodsName;
    public String goodsThumbUrl;
    public int haiTao;
    public String marketPrice;
    public PrepayInfoEntity prepayInfo;
    /**
     * Time points are longs, and this class fixes no unit or time zone. Because they are numbers,
     * schemeStartTime and schemeEndTime can be compared directly, unlike the text times in
     * WphGoodsEntity.
     */
    public long schemeEndTime;
    public long schemeStartTime;
    /**
     * sourceType is held as an int, so only numeric source codes fit here.
     */
    public int sourceType;
    public long sellTimeFrom;
    public long sellTimeTo;
    public StoreInfoEntity storeInfo;
    public StoreServiceCapabilityEntity storeServiceCapability;
    public String vipPrice;
    public int status;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandLogoFull() {
        return brandLogoFull;
    }

    public void setBrandLogoFull(String brandLogoFull) {
        this.brandLogoFull = brandLogoFull;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandStoreSn() {
        return brandStoreSn;
    }

    public void setBrandStoreSn(String brandStoreSn) {
        this.brandStoreSn = brandStoreSn;
    }

    public int getCat1stId() {
        return cat1stId;
    }

    public void setCat1stId(int cat1stId) {
        this.cat1stId = cat1stId;
    }

    public String getCat1stName() {
        return cat1stName;
    }

    public void setCat1stName(String cat1stName) {
        this.cat1stName = cat1stName;
    }

    public int getCat2ndId() {
        return cat2ndId;
    }

    public void setCat2ndId(int cat2ndId) {
        this.cat2ndId = cat2ndId;
    }

    public String getCat2ndName() {
        return cat2ndName;
    }

    public void setCat2ndName(String cat2ndName) {
        this.cat2ndName = cat2ndName;
    }

    public CommentsInfoEntity getCommentsInfo() {
        return commentsInfo;
    }

    public void setCommentsInfo(CommentsInfoEntity commentsInfo) {
        this.commentsInfo = commentsInfo;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<String> getGoodsCarouselPictures() {
        return goodsCarouselPictures;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this record.
     */
    public void setGoodsCarouselPictures(List<String> goodsCarouselPictures) {
        this.goodsCarouselPictures = goodsCarouselPictures;
    }

    public List<String> getGoodsDetailPictures() {
        return goodsDetailPictures;
    }

    public void setGoodsDetailPictures(List<String> goodsDetailPictures) {
        this.goodsDetailPictures = goodsDetailPictures;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsThumbUrl() {
        return goodsThumbUrl;
    }

    public void setGoodsThumbUrl(String goodsThumbUrl) {
        this.goodsThumbUrl = goodsThumbUrl;
    }

    public int getHaiTao() {
        return haiTao;
    }

    public void setHaiTao(int haiTao) {
        this.haiTao = haiTao;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public PrepayInfoEntity getPrepayInfo() {
        return prepayInfo;
    }

    public void setPrepayInfo(PrepayInfoEntity prepayInfo) {
        this.prepayInfo = prepayInfo;
    }

    public long getSchemeEndTime() {
        return schemeEndTime;
    }

    /**
     * Nothing here checks the end time against schemeStartTime, so any pair of values is kept as
     * given.
     */
    public void setSchemeEndTime(long schemeEndTime) {
        this.schemeEndTime = schemeEndTime;
    }

    public long getSchemeStartTime() {
        return schemeStartTime;
    }

    public void setSchemeStartTime(long schemeStartTime) {
        this.schemeStartTime = schemeStartTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public long getSellTimeFrom() {
        return sellTimeFrom;
    }

    public void setSellTimeFrom(long sellTimeFrom) {
        this.sellTimeFrom = sellTimeFrom;
    }

    public long getSellTimeTo() {
        return sellTimeTo;
    }

    public void setSellTimeTo(long sellTimeTo) {
        this.sellTimeTo = sellTimeTo;
    }

    public StoreInfoEntity getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoEntity storeInfo) {
        this.storeInfo = storeInfo;
    }

    public StoreServiceCapabilityEntity getStoreServiceCapability() {
        return storeServiceCapability;
    }

    public void setStoreServiceCapability(StoreServiceCapabilityEntity storeServiceCapability) {
        this.storeServiceCapability = storeServiceCapability;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This is a distinct type from WphGoodsEntity.CommentsInfoEntity despite the same name and
     * fields. An object of one cannot be assigned to a field of the other, so moving data between
     * the two records means copying values one by one. As an inner class it needs an enclosing
     * WphThemeEntity to be created.
     */
    public class CommentsInfoEntity{
        public int comments;
        public String goodCommentsShare;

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
     * isPrepay defaults to 0, so an object created without a value reads the same as an explicit
     * 0.
     */
    public class PrepayInfoEntity{
        public int isPrepay;

        public int getIsPrepay() {
            return isPrepay;
        }

        public void setIsPrepay(int isPrepay) {
            this.isPrepay = isPrepay;
        }
    }
    /**
     * storeId and storeName are text here, while the record's brand and category ids above are
     * ints.
     */
    public class StoreInfoEntity {
        public String storeId;
        public String storeName;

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
     * Rank rate and score are text, so parse them before comparing, since string order differs
     * from numeric order.
     */
    public class StoreServiceCapabilityEntity{
        public String storeRankRate;
        public String storeScore;

        public String getStoreRankRate() {
            return storeRankRate;
        }

        public void setStoreRankRate(String storeRankRate) {
            this.storeRankRate = storeRankRate;
        }

        public String getStoreScore() {
            return storeScore;
        }

        public void setStoreScore(String storeScore) {
            this.storeScore = storeScore;
        }
    }

}
