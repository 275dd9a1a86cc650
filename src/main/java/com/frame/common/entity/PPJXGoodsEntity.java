/*
 * Carries brand and goods data as plain public String fields, plus four lists of this same class,
 * so records can nest inside one another. Every field also has a getter and a setter that only
 * read or assign it, with no checks, conversion or copying, so direct field access and accessor
 * calls see the same value. Prices, sales figures, rates and times are all kept as text, and
 * nothing here parses them. The static nested param class holds three String request values
 * (brandcat, min_id, pageSize) on top of whatever it inherits from RequestParams.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so the nested lists are written along with their elements, which are
 * this same class; a list field set to a List implementation that is not serializable would make
 * writing the object fail.
 */
public class PPJXGoodsEntity implements Serializable {
    public String brandcat; // 品牌分类属性
    public String brand_id; // 品牌Id属性
    public String brand_name; // 品牌名称属性
    public String brand_logo;
	public String general_index;
    /**
     * Nested records of this same type, null until set, so callers must check for null before
     * iterating.
     */
    public List<PPJXGoodsEntity> item;
    /**
     * Separate from item; the two lists are never merged or synchronized here.
     */
    public List<PPJXGoodsEntity> items;
    /**
     * One of three separate brand name fields, with brand_name and fq_brand_name; setting one
     * leaves the other two unchanged.
     */
    public String tb_brand_name; // 品牌名称属性
	public String fq_brand_name; // 品牌名称属性
    public String introduce; // 品牌详情介绍属性

    public String son_category; // 品牌二级分类属性
    public String id; // 品牌详情Id属性
	/**
	 * Separate from id; neither value is derived from the other.
	 */
	public String itemid;
	public String shopname;

    public String shopid;
    public String sellernick;
	public String activity_type;
    /**
     * A third self-typed nested list; like item and items, it stays null until assigned.
     */
    public List<PPJXGoodsEntity> subjectitems;
    public String shoptype;
    public String itemdesc;
    public String itempic;
    /**
     * Sales counts, prices, discount, commission and coupon amounts from here down are raw
     * strings; a caller that computes with them must parse each one and handle null or non-numeric
     * text itself.
     */
    public String todaysale;
    public String itemendprice;
    public String itemprice;
    public String itemsale;
    public String discount;
    public String tktype;
	public String tkrates;
    public String tkmoney;
    public String itemtitle;
    public String itemshorttitle;
    public String couponmoney;
    public String couponexplain;
    public String couponurl;
    /**
     * Coupon, presale and activity times are strings whose format is not fixed here, so comparing
     * or parsing them is left to the caller.
     */
    public String couponendtime;
    public String couponstarttime;
    public String presale_start_time;
    public String presale_discount_fee_text;
    public String presale_end_time;
    public String presale_tail_start_time;
    public String presale_tail_end_time;
	public String rounded_logo;
	public String inside_logo;
    /**
     * Has the same name as param.min_id, but the two are unrelated fields; nothing here copies a
     * value from one into the other.
     */
    public String min_id;
    public String end_time;
    public String start_time;
    public String deposit;
    public String deposit_deduct;
    /**
     * Stored apart from itempic; setting either one does not touch the other.
     */
    public String itempic_copy;
    /**
     * Independent of itemsale; the two are never reconciled here.
     */
    public String itemsale2;
    public String xid;
	public String userid;
    /**
     * A fourth self-typed list, so an instance can act as a container whose data, item, items or
     * subjectitems hold further instances, nested to any depth.
     */
    public List<PPJXGoodsEntity> data;

    public String getActivity_type() {
        return activity_type;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrandcat() {
        return brandcat;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public String getCouponurl() {
        return couponurl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<PPJXGoodsEntity> getData() {
        return data;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDeposit_deduct() {
        return deposit_deduct;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFq_brand_name() {
        return fq_brand_name;
    }

    public String getGeneral_index() {
        return general_index;
    }

    public String getId() {
        return id;
    }

    public String getInside_logo() {
        return inside_logo;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * Returns the live list reference, or null if it was never set.
     */
    public List<PPJXGoodsEntity> getItem() {
        return item;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItempic() {
        return itempic;
    }

    public String getItempic_copy() {
        return itempic_copy;
    }

    public String getItemprice() {
        return itemprice;
    }

    /**
     * Returns the live list reference, or null if it was never set.
     */
    public List<PPJXGoodsEntity> getItems() {
        return items;
    }

    public String getItemsale() {
        return itemsale;
    }

    public String getItemsale2() {
        return itemsale2;
    }

    public String getItemshorttitle() {
        return itemshorttitle;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public String getMin_id() {
        return min_id;
    }

    public String getPresale_discount_fee_text() {
        return presale_discount_fee_text;
    }

    public String getPresale_end_time() {
        return presale_end_time;
    }

    public String getPresale_start_time() {
        return presale_start_time;
    }

    public String getPresale_tail_end_time() {
        return presale_tail_end_time;
    }

    public String getPresale_tail_start_time() {
        return presale_tail_start_time;
    }

    public String getRounded_logo() {
        return rounded_logo;
    }

    public String getSellernick() {
        return sellernick;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShoptype() {
        return shoptype;
    }

    public String getSon_category() {
        return son_category;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Returns the live list reference, or null if it was never set.
     */
    public List<PPJXGoodsEntity> getSubjectitems() {
        return subjectitems;
    }

    public String getTb_brand_name() {
        return tb_brand_name;
    }

    public String getTkmoney() {
        return tkmoney;
    }

    public String getTkrates() {
        return tkrates;
    }

    public String getTktype() {
        return tktype;
    }

    public String getTodaysale() {
        return todaysale;
    }

    public String getUserid() {
        return userid;
    }

    public String getXid() {
        return xid;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrandcat(String brandcat) {
        this.brandcat = brandcat;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through here; passing null clears the field.
     */
    public void setData(List<PPJXGoodsEntity> data) {
        this.data = data;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDeposit_deduct(String deposit_deduct) {
        this.deposit_deduct = deposit_deduct;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFq_brand_name(String fq_brand_name) {
        this.fq_brand_name = fq_brand_name;
    }

    public void setGeneral_index(String general_index) {
        this.general_index = general_index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInside_logo(String inside_logo) {
        this.inside_logo = inside_logo;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Keeps the given reference as is, with no copy and no null check.
     */
    public void setItem(List<PPJXGoodsEntity> item) {
        this.item = item;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    public void setItempic_copy(String itempic_copy) {
        this.itempic_copy = itempic_copy;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    /**
     * Keeps the given reference as is, with no copy and no null check.
     */
    public void setItems(List<PPJXGoodsEntity> items) {
        this.items = items;
    }

    public void setItemsale(String itemsale) {
        this.itemsale = itemsale;
    }

    public void setItemsale2(String itemsale2) {
        this.itemsale2 = itemsale2;
    }

    public void setItemshorttitle(String itemshorttitle) {
        this.itemshorttitle = itemshorttitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public void setMin_id(String min_id) {
        this.min_id = min_id;
    }

    public void setPresale_discount_fee_text(String presale_discount_fee_text) {
        this.presale_discount_fee_text = presale_discount_fee_text;
    }

    public void setPresale_end_time(String presale_end_time) {
        this.presale_end_time = presale_end_time;
    }

    public void setPresale_start_time(String presale_start_time) {
        this.presale_start_time = presale_start_time;
    }

    public void setPresale_tail_end_time(String presale_tail_end_time) {
        this.presale_tail_end_time = presale_tail_end_time;
    }

    public void setPresale_tail_start_time(String presale_tail_start_time) {
        this.presale_tail_start_time = presale_tail_start_time;
    }

    public void setRounded_logo(String rounded_logo) {
        this.rounded_logo = rounded_logo;
    }

    public void setSellernick(String sellernick) {
        this.sellernick = sellernick;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public void setSon_category(String son_category) {
        this.son_category = son_category;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Keeps the given reference as is, with no copy and no null check.
     */
    public void setSubjectitems(List<PPJXGoodsEntity> subjectitems) {
        this.subjectitems = subjectitems;
    }

    public void setTb_brand_name(String tb_brand_name) {
        this.tb_brand_name = tb_brand_name;
    }

    public void setTkmoney(String tkmoney) {
        this.tkmoney = tkmoney;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }

    public void setTktype(String tktype) {
        this.tktype = tktype;
    }

    public void setTodaysale(String todaysale) {
        this.todaysale = todaysale;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * Static, so it can be created without an outer PPJXGoodsEntity; it extends RequestParams and
     * adds three String fields, each null until set.
     */
    public static class param extends RequestParams {

        public String brandcat; // 品牌分类属性
        public String min_id; // 分页ID属性
        /**
         * Kept as a String, so a number must be turned into text before it is set; nothing here
         * checks that the value is numeric or positive.
         */
        public String pageSize; // 每页条数属性

        public String getBrandcat() {
            return brandcat;
        }

        public String getMin_id() {
            return min_id;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setBrandcat(String brandcat) {
            this.brandcat = brandcat;
        }

        public void setMin_id(String min_id) {
            this.min_id = min_id;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

}
