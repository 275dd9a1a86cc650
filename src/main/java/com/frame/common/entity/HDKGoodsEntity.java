/*
 * Holds one goods record as plain String fields bound from JSON by name, with a nested list of the
 * same type and a request-parameter class for asking for such records. Every value, including
 * prices, rates, counts and times, is kept as text, so callers parse numbers and dates themselves
 * and must expect null for any key absent from the payload. Fields are public and also have
 * getter/setter pairs that touch the same storage with no checks or conversion. The dataList field
 * lets one instance act as a wrapper whose items are further HDKGoodsEntity objects, while param
 * carries query values such as category, keyword and paging the other way.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through Java object serialization; that only
 * succeeds if the list held in dataList is itself a serializable implementation, because the List
 * interface does not require it.
 */
public class HDKGoodsEntity implements Serializable {

    public String activity_type;
    public String activityid;

    public String coupon_condition;
    public String couponendtime;
    public String couponexplain;
    /**
     * Accepts either couponmoney or coupon_amount when reading JSON, but Gson writes it back out
     * only under couponmoney; if a payload holds both keys, the one processed last decides the
     * value.
     */
    @SerializedName(value = "couponmoney", alternate = {"coupon_amount"})
    public String couponmoney;


    public String couponnum;
    public String couponreceive;
    /**
     * couponreceive and couponreceive2 are two independent keys; nothing in this class derives one
     * from the other or keeps them equal.
     */
    public String couponreceive2;
    public String couponstarttime;
    public String couponsurplus;
    public String couponurl;
    public String cuntao;

    public String deposit;
    public String deposit_deduct;
    public String discount;
    public String down_type;
    public String end_time;
    public String fqcat;
    public String general_index;
    public String guide_article;
    public String is_brand;
    public String is_explosion;
    public String is_live;
    public String is_shipping;
    public String isquality;
    public String itemdesc;
    public String itemendprice;
    /**
     * Kept as a String, so an identifier of any length arrives intact; comparing two items by id
     * needs equals, not ==.
     */
    public String itemid;
    public String itempic;
    /**
     * itempic and itempic_copy are filled separately from their own keys; neither is copied from
     * the other here.
     */
    public String itempic_copy;
    public String itemprice;
    public String itemsale;
    /**
     * itemsale and itemsale2 are separate fields with no link in this class, so a caller picking
     * one must choose explicitly.
     */
    public String itemsale2;
    public String itemshorttitle;
    public String itemtitle;
    public String me;
    /**
     * Shares its name with param.min_id but is a separate field; nothing here copies a value from
     * a received record into the next request.
     */
    public String min_id;
    public String online_users;
    public String original_article;
    public String original_img;
    public String planlink;
    public String product_id;
    public String report_status;
    public String seller_id;
    public String seller_name;
    public String sellernick;
    public String shopid;
    public String shopname;
    public String shoptype;
    public String son_category;
    public String start_time;
    /**
     * start_time and starttime bind to two different JSON keys and may hold different values or
     * one may be null; this class does not reconcile them.
     */
    public String starttime;
    public String taobao_image;
    /**
     * tkmoney and tkrates stay text; any arithmetic on them, such as applying a rate to a price,
     * needs parsing and handling of null or non-numeric values.
     */
    public String tkmoney;
    public String tkrates;
    public String tktype;
    public String todaycouponreceive;
    public String todaysale;
    public String userid;
    public String videoid;
    public String xid;
    /**
     * A wrapper instance can hold many records here while its own String fields may stay null, and
     * each item may carry its own dataList in turn. Left null until set or filled from JSON.
     */
    public List<HDKGoodsEntity> dataList;

    public String getActivity_type() {
        return activity_type;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getCoupon_condition() {
        return coupon_condition;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    /**
     * Returns whichever of the two accepted keys filled the field, so callers need not know which
     * name the source used.
     */
    public String getCouponmoney() {
        return couponmoney;
    }

    public String getCouponnum() {
        return couponnum;
    }

    public String getCouponreceive() {
        return couponreceive;
    }

    public String getCouponreceive2() {
        return couponreceive2;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public String getCouponsurplus() {
        return couponsurplus;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public String getCuntao() {
        return cuntao;
    }

    /**
     * Returns the held list itself rather than a copy, so adding or removing items through the
     * result changes this entity; null until set or filled.
     */
    public List<HDKGoodsEntity> getDataList() {
        return dataList;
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

    public String getDown_type() {
        return down_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFqcat() {
        return fqcat;
    }

    public String getGeneral_index() {
        return general_index;
    }

    public String getGuide_article() {
        return guide_article;
    }

    public String getIs_brand() {
        return is_brand;
    }

    public String getIs_explosion() {
        return is_explosion;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getIs_shipping() {
        return is_shipping;
    }

    public String getIsquality() {
        return isquality;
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

    public String getMe() {
        return me;
    }

    public String getMin_id() {
        return min_id;
    }

    public String getOnline_users() {
        return online_users;
    }

    public String getOriginal_article() {
        return original_article;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getPlanlink() {
        return planlink;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getReport_status() {
        return report_status;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSeller_name() {
        return seller_name;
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

    public String getStarttime() {
        return starttime;
    }

    public String getTaobao_image() {
        return taobao_image;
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

    public String getTodaycouponreceive() {
        return todaycouponreceive;
    }

    public String getTodaysale() {
        return todaysale;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getXid() {
        return xid;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setCoupon_condition(String coupon_condition) {
        this.coupon_condition = coupon_condition;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    /**
     * Writes the field directly; a value set here is still serialized by Gson under couponmoney,
     * never coupon_amount.
     */
    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public void setCouponnum(String couponnum) {
        this.couponnum = couponnum;
    }

    public void setCouponreceive(String couponreceive) {
        this.couponreceive = couponreceive;
    }

    public void setCouponreceive2(String couponreceive2) {
        this.couponreceive2 = couponreceive2;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public void setCouponsurplus(String couponsurplus) {
        this.couponsurplus = couponsurplus;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public void setCuntao(String cuntao) {
        this.cuntao = cuntao;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getDataList.
     */
    public void setDataList(List<HDKGoodsEntity> dataList) {
        this.dataList = dataList;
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

    public void setDown_type(String down_type) {
        this.down_type = down_type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFqcat(String fqcat) {
        this.fqcat = fqcat;
    }

    public void setGeneral_index(String general_index) {
        this.general_index = general_index;
    }

    public void setGuide_article(String guide_article) {
        this.guide_article = guide_article;
    }

    public void setIs_brand(String is_brand) {
        this.is_brand = is_brand;
    }

    public void setIs_explosion(String is_explosion) {
        this.is_explosion = is_explosion;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public void setIs_shipping(String is_shipping) {
        this.is_shipping = is_shipping;
    }

    public void setIsquality(String isquality) {
        this.isquality = isquality;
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

    public void setMe(String me) {
        this.me = me;
    }

    public void setMin_id(String min_id) {
        this.min_id = min_id;
    }

    public void setOnline_users(String online_users) {
        this.online_users = online_users;
    }

    public void setOriginal_article(String original_article) {
        this.original_article = original_article;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public void setPlanlink(String planlink) {
        this.planlink = planlink;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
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

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTaobao_image(String taobao_image) {
        this.taobao_image = taobao_image;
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

    public void setTodaycouponreceive(String todaycouponreceive) {
        this.todaycouponreceive = todaycouponreceive;
    }

    public void setTodaysale(String todaysale) {
        this.todaysale = todaysale;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * Request-side values, all Strings, layered on whatever RequestParams provides; static so it
     * can be built without an HDKGoodsEntity instance. Fields left unset stay null.
     */
    public static class param extends RequestParams {
        /**
         * type and order are stored exactly as given; no check limits them to an allowed set of
         * values.
         */
        public String type;
        public String order;
        public String cid;//商品父分类ID
        public String subcid;//商品子分类ID
        /**
         * Separate from pageIndex below, so a request can carry either or both; this class does
         * not make a caller pick one.
         */
        public String min_id;// 页码ID
        public String keyword;// 搜索关键字
        /**
         * Page number and size are Strings, so a caller holding ints must convert, e.g.
         * String.valueOf(2) gives "2"; no range check rejects zero or negative values.
         */
        public String pageIndex;//页数
        public String pageSize;//每页的数目
        public String goodsId;//商品ID
        public String cat_id;

        public String getCat_id() {
            return cat_id;
        }

        public String getCid() {
            return cid;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getMin_id() {
            return min_id;
        }

        public String getOrder() {
            return order;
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

        public String getType() {
            return type;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMin_id(String min_id) {
            this.min_id = min_id;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Stores the text unchanged; a value such as "01" is kept exactly and not normalized here.
         */
        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setSubcid(String subcid) {
            this.subcid = subcid;
        }

        /**
         * Plain assignment like every other setter here; passing null clears a previously set
         * type.
         */
        public void setType(String type) {
            this.type = type;
        }
    }


}
