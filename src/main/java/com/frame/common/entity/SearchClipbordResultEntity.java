/*
 * Maps one platform's search result into the shared Goods model, using a single flat type that
 * carries the fields of every supported platform (TAOBAO, JD, PDD, WPH and SN in
 * PriceUtils.Platform terms) side by side. An outer instance supplies the platform through
 * getType(), while product fields are read from the instance held in data, or from data.data for
 * the SN detail result. The caller picks the create method for the platform. Each one copies
 * display fields into a new Goods, packs the price and commission fields into that platform's own
 * entity class, and passes it to PriceUtils for share commission, buy commission and the user fee
 * entity.
 */
package com.frame.common.entity;

import android.text.TextUtils;

import com.frame.core.entity.Goods;
import com.frame.core.utils.LocalStringUtils;

import java.util.List;
import java.util.Locale;

import app.fee.PriceUtils;

/**
 * The same class is both the wrapper and its payload, so an instance may hold only type and data,
 * only product fields, or both; no create method reads a field of the wrapper itself other than
 * type.
 */
public class SearchClipbordResultEntity {
    /**
     * Nested payload read by every create method; the JD, TAOBAO and WPH builders dereference it
     * without a null check, so calling them on a wrapper whose data is null throws a
     * NullPointerException.
     */
    public SearchClipbordResultEntity data;

    /**
     * 商品平台类型，为空时按淘宝处理
     */
    public String type;

    /**
     * PDD fields of the flat result consumed by createPddGoodsBijiaItem; the builders treat
     * min_group_price and coupon_discount as numeric strings in hundredths, dividing the price by
     * 100 or subtracting the coupon from it before conversion.
     */
    public String coupon_discount;
    public String goods_sign;
    public String min_group_price;
    public String goods_image_url;
    public String goods_name;
    public String sales_tip;
    public String promotion_rate;
    public String mall_id;
    public String mall_name;
    /**
     * PDD detail wrapper; createPddGoodsItem reads only the first element of its goods_details
     * list and treats a null or empty list as a result with nothing to show.
     */
    public PddGoodsEntity goods_detail_response;

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getGoods_sign() {
        return goods_sign;
    }

    public void setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(String min_group_price) {
        this.min_group_price = min_group_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public String getPromotion_rate() {
        return promotion_rate;
    }

    public String getMall_id() {
        return mall_id;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    /**
     * Falls back to the TAOBAO platform name when type is null or empty, so a result without a
     * type is labelled TAOBAO; every create method copies this value into the Goods before any
     * early return, reading it from the wrapper rather than from data.
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return PriceUtils.Platform.TAOBAO.getName();
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * WPH store details; createWphGoodsItem fills shop name and id from it only when it is not
     * null.
     */
    public WphGoodsEntity.StoreInfoEntity storeInfo;

    /**
     * Read through getMonthSales by the TAOBAO builder and both SN builders, which pass the text
     * on as the Goods sales value.
     */
    public long monthSales;

    public String discount;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    //拼多多商品信息
    public PddGoodsEntity getGoods_detail_response() {
        return goods_detail_response;
    }

    public void setGoods_detail_response(PddGoodsEntity goods_detail_response) {
        this.goods_detail_response = goods_detail_response;
    }

    public SearchClipbordResultEntity getData() {
        return data;
    }

    public void setData(SearchClipbordResultEntity data) {
        this.data = data;
    }

    /**
     * 淘宝商品信息
     */
    public String mainPic;

    /**
     * TAOBAO fields; actualPrice becomes the current price and originalPrice the list price,
     * copied without any unit conversion.
     */
    public String actualPrice;

    public String title;

    public String couponPrice;

    /**
     * Read by both the TAOBAO and the WPH builder as the goods id.
     */
    public String goodsId;

    public String originalPrice;

    public String couponLink;

    /**
     * commission and commissionRate are also read by the WPH builder from these same fields; the
     * TAOBAO builder uses only commissionRate.
     */
    public String commission;

    public String commissionRate;

    public String shopName;

    public String sellerId;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Returns a String although the setter takes a long, so an unset count reads as "0" rather
     * than null.
     */
    public String getMonthSales() {
        return String.valueOf(monthSales);
    }

    public void setMonthSales(long monthSales) {
        this.monthSales = monthSales;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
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


    /**
     * 唯品会商品信息
     */
    public String goodsMainPicture;
    /**
     * WPH prices: vipPrice becomes the current price and marketPrice the list price, and both also
     * go into the WPH entity used for the commission calculations.
     */
    public String marketPrice;
    public String vipPrice;
    public String goodsName;

    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public WphGoodsEntity.StoreInfoEntity getStoreInfo() {
        return storeInfo;
    }

    /**
     * 京东商品信息
     */
    public JdGoodsEntity.CommissionInfoEntity commissionInfo;
    /**
     * Read by the JD builder and, despite its JD type, by both SN builders for coupon value,
     * coupon link and after-coupon price.
     */
    public JdGoodsEntity.CouponInfoEntity couponInfo;
    public JdGoodsEntity.PriceInfoEntity priceInfo;
    public JdGoodsEntity.ShopInfoEntity shopInfo;
    public JdGoodsEntity.ImageInfoEntity imageInfo;
    public String skuName;
    public String skuId;
    public String materialUrl;
    /**
     * JD sales text, passed through unchanged as the Goods sales value.
     */
    public String inOrderCount30Days;

    public JdGoodsEntity.CommissionInfoEntity getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(JdGoodsEntity.CommissionInfoEntity commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public JdGoodsEntity.CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(JdGoodsEntity.CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public JdGoodsEntity.PriceInfoEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(JdGoodsEntity.PriceInfoEntity priceInfo) {
        this.priceInfo = priceInfo;
    }

    public JdGoodsEntity.ShopInfoEntity getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(JdGoodsEntity.ShopInfoEntity shopInfo) {
        this.shopInfo = shopInfo;
    }

    public JdGoodsEntity.ImageInfoEntity getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(JdGoodsEntity.ImageInfoEntity imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    public void setInOrderCount30Days(String inOrderCount30Days) {
        this.inOrderCount30Days = inOrderCount30Days;
    }

    public String couponUrl;

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }


    /**
     * 苏宁易购商品信息
     */
    public String commodityName;
    public String snPrice;
    public String commodityPrice;
    public String commodityCode;
    public String supplierCode;

    /**
     * SN picture list of the flat comparison result; createSNGoodsBijiaItem takes its first entry
     * as the icon, so a null or empty list throws.
     */
    public List<SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> pictureUrl;

    public List<SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> getPictureUrl() {
        return pictureUrl;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSnPrice() {
        return snPrice;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    /**
     * SN nested commodity detail; the detail builder requires it on data.data, while the
     * comparison builder uses it on data only for supplier name and code.
     */
    public SnGoodsEntity.CommodityInfoEntity commodityInfo;

    public SnGoodsEntity.CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(SnGoodsEntity.CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    //创建京东商品数据
    public Goods createJdGoodsItem() {
        // JD builder. It throws unless data, priceInfo and imageInfo with a non-empty image list
        // are present. The coupon branch applies only when the coupon list has at least one entry:
        // the current price is then the lowest coupon price, otherwise the lowest price, while the
        // list price is always the lowest price.
        Goods goods = new Goods();
        goods.setPltType(getType());
        goods.setSearchSuccess(true);
        SearchClipbordResultEntity clipbordResultEntity = this.getData();
        goods.setTitle(clipbordResultEntity.getSkuName());
        goods.setMaterialId(clipbordResultEntity.getMaterialUrl());
        goods.setGoodsId(clipbordResultEntity.getSkuId());
        goods.setIcon(clipbordResultEntity.getImageInfo().getImageList().get(0).getUrl());

        JdGoodsEntity entity = new JdGoodsEntity();
        entity.setCommissionInfo(clipbordResultEntity.getCommissionInfo());

        if (clipbordResultEntity.getCouponInfo() != null && clipbordResultEntity.getCouponInfo().getCouponList() != null
                && clipbordResultEntity.getCouponInfo().getCouponList().size() > 0) {
            //京东商品有优惠券查询优惠券金额
            goods.setNowPrice(clipbordResultEntity.getPriceInfo().getLowestCouponPrice());
            //查询优惠券
            JdGoodsEntity.CouponInfoEntity.CouponListEntity temp = null;
            // The loop does not stop at the first match, so the last coupon whose isBest is "1"
            // wins; for flags "0", "1", "1" the third coupon is chosen. When none is flagged,
            // coupon link, coupon price and the entity's coupon info stay unset while the current
            // price stays the lowest coupon price.
            for (JdGoodsEntity.CouponInfoEntity.CouponListEntity e : clipbordResultEntity.getCouponInfo().getCouponList()) {
                if (("1").equals(e.isBest())) {
                    temp = e;
                }
            }
            if (temp != null) {
                goods.setCouponUrl(temp.getLink());
                entity.setCouponInfo(clipbordResultEntity.getCouponInfo());
                goods.setCouponPrice(temp.getDiscount());
            }

        } else {
            //京东商品没有优惠券
            goods.setNowPrice(clipbordResultEntity.getPriceInfo().getLowestPrice());
        }

        goods.setPrice(clipbordResultEntity.getPriceInfo().getLowestPrice());
        // At this call the entity holds the commission info and, if a best coupon was found, the
        // coupon info, but not yet the price info; that is set in the next step and is seen only
        // by the fee and rebate calls that follow.
        goods.setShareComis(PriceUtils.getJdCommission(entity));

        //计算返利money
        entity.setPriceInfo(clipbordResultEntity.getPriceInfo());

        goods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.JD, entity));

        goods.setBuyComis(PriceUtils.calcJdDiscountedRebate(entity));
        goods.setSales(clipbordResultEntity.getInOrderCount30Days());
        goods.setSkuId(clipbordResultEntity.getSkuId());

        //店铺信息
        if (clipbordResultEntity.getShopInfo() != null) {
            // Shop name and id stay unset when shopInfo is null.
            goods.setShopName(clipbordResultEntity.getShopInfo().getShopName());
            goods.setShopId(clipbordResultEntity.getShopInfo().getShopId());
        }

        return goods;
    }

    //创建拼多多商品数据
    public Goods createPddGoodsItem() {
        // PDD detail builder. A null data, detail wrapper or goods_details list, or an empty list,
        // returns a Goods carrying only the platform type, with searchSuccess never set; otherwise
        // only the first detail is used.
        Goods goods = new Goods();
        goods.setPltType(getType());
        if (this.getData() == null || this.getData().getGoods_detail_response() == null || this.getData().getGoods_detail_response().getGoods_details() == null
                || this.getData().getGoods_detail_response().getGoods_details().isEmpty()) {
            return goods;
        }
        goods.setSearchSuccess(true);
        PddGoodsEntity entity = getData().getGoods_detail_response().getGoods_details().get(0);

        goods.setIcon(entity.getGoods_image_url());
        goods.setTitle(entity.getGoods_name());
        try {
            // Subtracts the coupon from the group price before conversion, e.g. "1990" minus "300"
            // gives 1690.0, passed on as "1690.0". If either string is null or not numeric the
            // parse throws, and the catch falls back to the group price alone, so a missing
            // coupon_discount yields the undiscounted price.
            goods.setNowPrice(LocalStringUtils.moneyFenToyuan((Double.parseDouble(entity.getMin_group_price()) - Double.parseDouble(entity.getCoupon_discount())) + ""));
        } catch (Exception e) {
            goods.setNowPrice(LocalStringUtils.moneyFenToyuan(entity.getMin_group_price()));
        }
        // This parse is outside any try, so a null or non-numeric min_group_price throws out of
        // the method; "1990" becomes "19.90", formatted with the default locale. The coupon set
        // next is passed on without this division.
        goods.setPrice(String.format("%.2f", Double.parseDouble(entity.getMin_group_price()) / 100));
        //拼多多的优惠券 直接显示拼多多的券
        goods.setCouponPrice(entity.getCoupon_discount());
        //计算商品的佣金
        goods.setShareComis(PriceUtils.getPddCommission(entity));
        //计算返利
        goods.setBuyComis(PriceUtils.calcPddDiscountedRebate(entity));

        goods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, entity));

        goods.setGoodsId(entity.getGoods_sign());
        goods.setSales(entity.getSales_tip());

        goods.setShopName(entity.getMall_name());
        goods.setShopId(entity.getMall_id());
        return goods;
    }

    // 创建拼多多比价搜索商品
    public Goods createPddGoodsBijiaItem() {
        // PDD comparison builder for a flat result held on data. The flat PDD fields are copied
        // into a fresh PddGoodsEntity so that PriceUtils receives the same type as in the detail
        // builder. Only a null data leads to the early return; bad price fields fall back instead
        // of throwing.
        Goods goods = new Goods();
        goods.setPltType(getType());
        SearchClipbordResultEntity entity = getData();
        if (entity == null) {
            return goods;
        }

        PddGoodsEntity pddGoodsEntity = new PddGoodsEntity();
        pddGoodsEntity.setGoods_image_url(entity.getGoods_image_url());
        pddGoodsEntity.setGoods_name(entity.getGoods_name());
        pddGoodsEntity.setMin_group_price(entity.getMin_group_price());
        pddGoodsEntity.setCoupon_discount(entity.getCoupon_discount());
        pddGoodsEntity.setGoods_sign(entity.getGoods_sign());
        pddGoodsEntity.setSales_tip(entity.getSales_tip());
        pddGoodsEntity.setPromotion_rate(entity.getPromotion_rate());

        goods.setSearchSuccess(true);

        goods.setIcon(entity.getGoods_image_url());
        goods.setTitle(entity.getGoods_name());
        try {
            // Same subtraction and fallback as the detail builder: "1990" and "300" give "1690.0"
            // before conversion, and an unparseable coupon uses the group price alone.
            goods.setNowPrice(LocalStringUtils.moneyFenToyuan((Double.parseDouble(entity.getMin_group_price()) - Double.parseDouble(entity.getCoupon_discount())) + ""));
        } catch (Exception e) {
            goods.setNowPrice(LocalStringUtils.moneyFenToyuan(entity.getMin_group_price()));
        }
        try {
            // Unlike the detail builder, a null or non-numeric min_group_price is caught here and
            // gives a list price of "0.00".
            goods.setPrice(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(entity.getMin_group_price()) / 100));
        } catch (Exception e) {
            goods.setPrice("0.00");
        }
        //拼多多的优惠券 直接显示拼多多的券
        goods.setCouponPrice(pddGoodsEntity.getCoupon_discount());
        //计算商品的佣金
        goods.setShareComis(PriceUtils.getPddCommission(pddGoodsEntity));
        //计算返利
        goods.setBuyComis(PriceUtils.calcPddDiscountedRebate(pddGoodsEntity));
        goods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.PDD, pddGoodsEntity));

        goods.setGoodsId(pddGoodsEntity.getGoods_sign());
        goods.setSales(pddGoodsEntity.getSales_tip());

        // Mall name and id come straight from data, since the copied PddGoodsEntity is not given
        // them.
        goods.setShopName(entity.getMall_name());
        goods.setShopId(entity.getMall_id());
        return goods;
    }

    //创建淘宝商品数据
    public Goods createTbGoodsItem() {
        // TAOBAO builder; data must be non-null. Display fields are copied as they are, and the
        // commission inputs are packed into a DtkGoodsDetailEntity that PriceUtils reads.
        Goods goods = new Goods();
        goods.setPltType(getType());
        goods.setSearchSuccess(true);

        SearchClipbordResultEntity clipbordResultEntity = this.getData();

        goods.setIcon(clipbordResultEntity.getMainPic());
        goods.setNowPrice(clipbordResultEntity.getActualPrice());
        goods.setTitle(clipbordResultEntity.getTitle());
        goods.setCouponPrice(clipbordResultEntity.getCouponPrice());
        goods.setGoodsId(clipbordResultEntity.getGoodsId());
        goods.setPrice(clipbordResultEntity.getOriginalPrice());
        goods.setCouponUrl(clipbordResultEntity.getCouponLink());

        DtkGoodsDetailEntity entity = new DtkGoodsDetailEntity();
        entity.setCommissionRate(clipbordResultEntity.getCommissionRate());
        entity.setActualPrice(clipbordResultEntity.getActualPrice());
        entity.setCouponPrice(clipbordResultEntity.getCouponPrice());
        entity.setMonthSales(clipbordResultEntity.getMonthSales());
        // The entity holds only commission rate, actual price, coupon price and monthly sales; its
        // other fields keep the defaults of a new DtkGoodsDetailEntity for all three PriceUtils
        // calls.
        goods.setShareComis(PriceUtils.calcDtkDetailRebate(entity));

        goods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.TAOBAO, entity));
        goods.setBuyComis(PriceUtils.getDtkDetailCommission(entity));
        goods.setSales(clipbordResultEntity.getMonthSales());

        goods.setShopName(clipbordResultEntity.getShopName());
        goods.setShopId(clipbordResultEntity.getSellerId());

        return goods;
    }

    //创建唯品会商品数据
    public Goods createWphGoodsItem() {
        // WPH builder; data must be non-null. discount becomes the coupon price, and the goods id
        // is the field shared with TAOBAO results.
        Goods goods = new Goods();
        goods.setPltType(getType());
        goods.setSearchSuccess(true);

        SearchClipbordResultEntity clipbordResultEntity = this.getData();
        goods.setIcon(clipbordResultEntity.getGoodsMainPicture());
        goods.setNowPrice(clipbordResultEntity.getVipPrice());
        goods.setTitle(clipbordResultEntity.getGoodsName());
        goods.setCouponPrice(clipbordResultEntity.getDiscount());
        goods.setGoodsId(clipbordResultEntity.getGoodsId());
        goods.setPrice(clipbordResultEntity.getMarketPrice());

        WphGoodsEntity entity = new WphGoodsEntity();
        entity.setCommission(clipbordResultEntity.getCommission());
        entity.setCommissionRate(clipbordResultEntity.getCommissionRate());
        entity.setMarketPrice(clipbordResultEntity.getMarketPrice());
        entity.setVipPrice(clipbordResultEntity.getVipPrice());
        goods.setShareComis(PriceUtils.getWphCommission(entity));
        goods.setBuyComis(PriceUtils.calcWphDiscountedRebate(entity));
        goods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.WPH, entity));


        // Shop name and id stay unset when storeInfo is null.
        if (clipbordResultEntity.getStoreInfo() != null) {
            goods.setShopName(clipbordResultEntity.getStoreInfo().getStoreName());
            goods.setShopId(clipbordResultEntity.getStoreInfo().getStoreId());
        }

        return goods;
    }

    //创建苏宁商品数据
    public Goods createSNGoodsItem() {
        Goods snGoods = new Goods();
        snGoods.setPltType(getType());

        // Suning detail results are nested two levels deep. Both levels are null-checked
        // before use.
        SearchClipbordResultEntity entity = this.getData() == null ? null : this.getData().getData();
        if (entity == null || entity.getCommodityInfo() == null) {
            return snGoods;
        }
        snGoods.setSearchSuccess(true);

        SnGoodsEntity.CommodityInfoEntity goods = entity.getCommodityInfo();
        // The icon needs a non-null, non-empty picture list on the commodity info, otherwise this
        // line throws.
        snGoods.setIcon(goods.getPictureUrl().get(0).getPicUrl());
        snGoods.setNowPrice(goods.getCommodityPrice());
        snGoods.setTitle(goods.getCommodityName());
        // An empty or null snPrice falls back to commodityPrice: snPrice "" with commodityPrice
        // "99.00" gives a list price of "99.00".
        snGoods.setPrice(TextUtils.isEmpty(goods.getSnPrice()) ? goods.getCommodityPrice() : goods.getSnPrice());
        SnGoodsEntity.CouponInfoEntity couponInfoEntity = new SnGoodsEntity.CouponInfoEntity();
        // A coupon counts only when its value is non-empty; the current price is then replaced by
        // the after-coupon price, and the value and after-coupon price are copied into the SN
        // coupon entity for PriceUtils, which otherwise stays empty.
        if (entity.getCouponInfo() != null && !TextUtils.isEmpty(entity.getCouponInfo().getCouponValue())) {
            snGoods.setCouponPrice(entity.getCouponInfo().getCouponValue());
            snGoods.setCouponUrl(entity.getCouponInfo().getCouponUrl());
            couponInfoEntity.setCouponValue(entity.getCouponInfo().getCouponValue());
            couponInfoEntity.setAfterCouponPrice(entity.getCouponInfo().getAfterCouponPrice());
            snGoods.setNowPrice(entity.getCouponInfo().getAfterCouponPrice());
        }
        // Composite id of commodity code and supplier code joined by a dash, e.g. "1001" and
        // "2002" give "1001-2002"; a null part appears as the text "null".
        snGoods.setGoodsId(goods.getCommodityCode() + "-" + goods.getSupplierCode());
        SnGoodsEntity commissionEntity = new SnGoodsEntity();
        commissionEntity.setCommodityInfo(entity.getCommodityInfo());
        // PriceUtils receives the commodity info object taken from data.data together with the
        // coupon entity built above.
        commissionEntity.setCouponInfo(couponInfoEntity);

        snGoods.setShareComis(PriceUtils.getSnPriceText(commissionEntity));

        snGoods.setBuyComis(PriceUtils.calcSnDiscountedRebate(commissionEntity));

        snGoods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, commissionEntity));

        // Sales, commodity code and supplier code come from the same data.data object, and the
        // shop id reuses the supplier code.
        snGoods.setSales(entity.getMonthSales());
        snGoods.setCommodityCode(entity.getCommodityInfo().getCommodityCode());
        snGoods.setSupplierCode(entity.getCommodityInfo().getSupplierCode());

        snGoods.setShopName(entity.getCommodityInfo().getSupplierName());
        snGoods.setShopId(entity.getCommodityInfo().getSupplierCode());

        return snGoods;
    }

    //创建苏宁比价搜索商品
    public Goods createSNGoodsBijiaItem() {
        // SN comparison builder for a flat result held on data. The flat SN fields are copied into
        // a fresh CommodityInfoEntity so that PriceUtils receives the same shape as in the detail
        // builder. Only a null data causes the early return.
        Goods snGoods = new Goods();
        snGoods.setPltType(getType());
        SearchClipbordResultEntity entity = getData();
        if (entity == null) {
            return snGoods;
        }
        snGoods.setSearchSuccess(true);

        SnGoodsEntity.CommodityInfoEntity goodsEntity = new SnGoodsEntity.CommodityInfoEntity();
        goodsEntity.setPictureUrl(entity.getPictureUrl());
        goodsEntity.setCommodityPrice(entity.getCommodityPrice());
        goodsEntity.setCommodityName(entity.getCommodityName());
        goodsEntity.setSnPrice(entity.getSnPrice());
        goodsEntity.setCommodityCode(entity.getCommodityCode());
        goodsEntity.setSupplierCode(entity.getSupplierCode());
        goodsEntity.setMonthSales(entity.getMonthSales());

        // Reads the copied flat picture list, so a null or empty pictureUrl throws here.
        snGoods.setIcon(goodsEntity.getPictureUrl().get(0).getPicUrl());
        snGoods.setNowPrice(goodsEntity.getCommodityPrice());
        snGoods.setTitle(goodsEntity.getCommodityName());
        // Same fallback as the detail builder: an empty or null snPrice falls back to
        // commodityPrice.
        snGoods.setPrice(TextUtils.isEmpty(goodsEntity.getSnPrice()) ? goodsEntity.getCommodityPrice() : goodsEntity.getSnPrice());
        SnGoodsEntity.CouponInfoEntity couponInfoEntity = new SnGoodsEntity.CouponInfoEntity();
        // Coupon data is read from couponInfo on data itself, one level less deep than in the
        // detail builder.
        if (entity.getCouponInfo() != null && !TextUtils.isEmpty(entity.getCouponInfo().getCouponValue())) {
            snGoods.setCouponPrice(entity.getCouponInfo().getCouponValue());
            snGoods.setCouponUrl(entity.getCouponInfo().getCouponUrl());
            couponInfoEntity.setCouponValue(entity.getCouponInfo().getCouponValue());
            couponInfoEntity.setAfterCouponPrice(entity.getCouponInfo().getAfterCouponPrice());
            snGoods.setNowPrice(entity.getCouponInfo().getAfterCouponPrice());
        }
        snGoods.setGoodsId(goodsEntity.getCommodityCode() + "-" + goodsEntity.getSupplierCode());
        SnGoodsEntity commissionEntity = new SnGoodsEntity();
        commissionEntity.setCommodityInfo(goodsEntity);
        commissionEntity.setCouponInfo(couponInfoEntity);

        snGoods.setShareComis(PriceUtils.getSnPriceText(commissionEntity));
        snGoods.setBuyComis(PriceUtils.calcSnDiscountedRebate(commissionEntity));
        snGoods.setUserFeeEntity(PriceUtils.buildFeeByPlatform(PriceUtils.Platform.SN, commissionEntity));

        snGoods.setSales(goodsEntity.getMonthSales());
        snGoods.setCommodityCode(goodsEntity.getCommodityCode());
        snGoods.setSupplierCode(goodsEntity.getSupplierCode());

        // Supplier name is not among the copied flat fields, so shop name and id come from the
        // nested commodity info and stay unset without it.
        if (entity.getCommodityInfo() != null) {
            snGoods.setShopName(entity.getCommodityInfo().getSupplierName());
            snGoods.setShopId(entity.getCommodityInfo().getSupplierCode());
        }

        return snGoods;
    }
}
