package com.frame.common.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * A theme (goods plate) entry: as a banner it carries the theme's picture and colours, as a goods
 * row the platform (merchantType 1 Taobao, 2 JD, 3 PDD, 4 Vipshop, 5 Suning), the goods id and the
 * goods itself as JSON (goodsInfo) with an optional picture that replaces the goods' own.
 */
public class ThemeEntity extends SimpleBannerInfo {
    private String id;
    private Integer merchantType;
    private String goodsId;
    private String goodsInfo;
    private String goodsImg;
    private String poster;
    private String colourA;
    private String colourB;
    private String shareTitle;
    private String shareSubhead;
    private String shareImg;
    /** The goods' name as each platform's goods record names it (read by the mall's rolling broadcast). */
    public String goodsName;
    /** a goods plate's colour (its title bar and status bar) */
    public String colour;
    public String title;
    public String itemtitle;
    public String skuName;
    public java.util.List<GoodsItem> goods_list;
    public CommodityInfo commodityInfo;

    public static class GoodsItem {
        public String goods_name;
    }

    public static class CommodityInfo {
        public String commodityName;
    }

    /** A copy of the theme's fields, for one banner per poster. */
    public static ThemeEntity copyThemeEntity(ThemeEntity from) {
        ThemeEntity to = new ThemeEntity();
        to.id = from.id;
        to.merchantType = from.merchantType;
        to.goodsId = from.goodsId;
        to.goodsInfo = from.goodsInfo;
        to.goodsImg = from.goodsImg;
        to.poster = from.poster;
        to.colourA = from.colourA;
        to.colourB = from.colourB;
        to.shareTitle = from.shareTitle;
        to.shareSubhead = from.shareSubhead;
        to.shareImg = from.shareImg;
        to.colour = from.colour;
        return to;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Integer getMerchantType() { return merchantType; }
    public void setMerchantType(Integer merchantType) { this.merchantType = merchantType; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getGoodsInfo() { return goodsInfo; }
    public void setGoodsInfo(String goodsInfo) { this.goodsInfo = goodsInfo; }
    public String getGoodsImg() { return goodsImg; }
    public void setGoodsImg(String goodsImg) { this.goodsImg = goodsImg; }
    public String getPoster() { return poster; }
    public void setPoster(String poster) { this.poster = poster; }
    public String getColourA() { return colourA; }
    public void setColourA(String colourA) { this.colourA = colourA; }
    public String getColourB() { return colourB; }
    public void setColourB(String colourB) { this.colourB = colourB; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareSubhead() { return shareSubhead; }
    public void setShareSubhead(String shareSubhead) { this.shareSubhead = shareSubhead; }
    public String getShareImg() { return shareImg; }
    public void setShareImg(String shareImg) { this.shareImg = shareImg; }

    @Override
    public Object getXBannerUrl() {
        return poster;
    }

    /** The request of a theme's goods page. */
    public static class param {
        private String id;
        private String pageIndex;
        private String pageSize;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPageIndex() { return pageIndex; }
        public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
        public String getPageSize() { return pageSize; }
        public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    }
}
