/*
 * Serializable goods record that keeps item, price, coupon, seller, shop and timing values as
 * plain strings, plus four int presale times and a nested list of further records of the same
 * type. Every field is public, and each getter and setter only reads or assigns its own field, so
 * direct field access and the accessors are interchangeable. The nested param class adds nothing
 * to RequestParams; it only gives requests for these records their own type. No method here
 * converts, validates or links one field to another, so every check or parse is left to the
 * caller.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives the id from
 * the class shape. Adding, removing or retyping a field changes that id and stops instances
 * serialized earlier from being read back. Strings and the list start as null and the int fields
 * start as 0 until something assigns them.
 */
public class JRZDMGoodsEntity implements Serializable {

    /**
     * Static nested, so it can be created without a goods instance. It declares no members, so
     * everything it carries is inherited from RequestParams.
     */
    public static class param extends RequestParams {

    }

    public String product_id;
    /**
     * Price, count and rate values such as itemendprice, itemprice, couponmoney and tkrates are
     * kept as text. Any arithmetic needs a parse first, and a null or empty value makes a numeric
     * parse throw. No format is enforced here.
     */
    public String itemendprice;
    public String tkrates;
    public String tkmoney;
    public String userid;
    public String couponurl;
    /**
     * Separate from itempic; setting one never updates the other.
     */
    public String itempic_copy;
    public String activityid;
    public String couponnum;
    public String couponreceive;
    /**
     * Independent of couponreceive; the two are stored and returned separately, and neither is
     * derived from the other.
     */
    public String couponreceive2;
    public String couponsurplus;
    public String seller_id;
    /**
     * Independent of itemsale; neither field is computed from the other here.
     */
    public String itemsale2;
    public String sellernick;
    public String couponexplain;

    public String activity_type;
    public String couponmoney;
    public String todaycouponreceive;
    public String itemprice;
    public String itemsale;
    /**
     * Kept separately from product_id and xid; nothing here ties the identifiers together.
     */
    public String itemid;
    public String tktype;
    public String todaysale;
    public String itemtitle;
    public String isquality;
    public String itempic;
    /**
     * The is_ fields (is_brand, is_shipping, is_explosion, is_live) and isquality are strings
     * rather than booleans. This class fixes no accepted values, and null only means never
     * assigned.
     */
    public String is_brand;
    /**
     * deposit and deposit_deduct are independent strings; no relation between them is computed or
     * checked.
     */
    public String deposit;
    public String deposit_deduct;
    public String coupon_condition;

    public String xid;
    public String shopname;
    public String online_users;
    public String shoptype;
    public String videoid;
    /**
     * Distinct from start_time, which is declared further down. Both exist side by side, so code
     * reading one will not see a value written to the other.
     */
    public String starttime;
    public String discount;
    public String down_type;
    /**
     * Held as text with no parsing, while the presale times below are ints. The two groups cannot
     * be compared without a conversion by the caller.
     */
    public String end_time;
    public String planlink;
    /**
     * Coupon window bounds are stored exactly as given; nothing checks that couponstarttime comes
     * before couponendtime.
     */
    public String couponendtime;
    public String couponstarttime;
    /**
     * Kept apart from sellernick and shopname; no accessor copies a value between them.
     */
    public String seller_name;
    public String itemshorttitle;
    public String itemdesc;
    public String shopid;
    public String cuntao;
    public String taobao_image;
    public String is_shipping;
    public String me;
    public String start_time;
    public String is_explosion;

    /**
     * Another image field alongside itempic, itempic_copy and taobao_image; each is stored
     * independently.
     */
    public String original_img;

    public String getMe() {
        return me;
    }

    public void setMe(String me) {
        this.me = me;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getOnline_users() {
        return online_users;
    }

    public void setOnline_users(String online_users) {
        this.online_users = online_users;
    }

    public String getShoptype() {
        return shoptype;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDown_type() {
        return down_type;
    }

    public void setDown_type(String down_type) {
        this.down_type = down_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlanlink() {
        return planlink;
    }

    public void setPlanlink(String planlink) {
        this.planlink = planlink;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getItemshorttitle() {
        return itemshorttitle;
    }

    public void setItemshorttitle(String itemshorttitle) {
        this.itemshorttitle = itemshorttitle;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getCuntao() {
        return cuntao;
    }

    public void setCuntao(String cuntao) {
        this.cuntao = cuntao;
    }

    public String getTaobao_image() {
        return taobao_image;
    }

    public void setTaobao_image(String taobao_image) {
        this.taobao_image = taobao_image;
    }

    public String getIs_shipping() {
        return is_shipping;
    }

    public void setIs_shipping(String is_shipping) {
        this.is_shipping = is_shipping;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIs_explosion() {
        return is_explosion;
    }

    public void setIs_explosion(String is_explosion) {
        this.is_explosion = is_explosion;
    }

    public String getCoupon_condition() {
        return coupon_condition;
    }

    public void setCoupon_condition(String coupon_condition) {
        this.coupon_condition = coupon_condition;
    }

    public String getIs_brand() {
        return is_brand;
    }

    public void setIs_brand(String is_brand) {
        this.is_brand = is_brand;
    }

    public String getDeposit_deduct() {
        return deposit_deduct;
    }

    public void setDeposit_deduct(String deposit_deduct) {
        this.deposit_deduct = deposit_deduct;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getIsquality() {
        return isquality;
    }

    public void setIsquality(String isquality) {
        this.isquality = isquality;
    }

    public String getItempic_copy() {
        return itempic_copy;
    }

    public void setItempic_copy(String itempic_copy) {
        this.itempic_copy = itempic_copy;
    }

    public String getItemsale() {
        return itemsale;
    }

    public void setItemsale(String itemsale) {
        this.itemsale = itemsale;
    }

    public String getItemsale2() {
        return itemsale2;
    }

    public void setItemsale2(String itemsale2) {
        this.itemsale2 = itemsale2;
    }

    public String getTodaysale() {
        return todaysale;
    }

    public void setTodaysale(String todaysale) {
        this.todaysale = todaysale;
    }

    public String getTodaycouponreceive() {
        return todaycouponreceive;
    }

    public void setTodaycouponreceive(String todaycouponreceive) {
        this.todaycouponreceive = todaycouponreceive;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getCouponreceive2() {
        return couponreceive2;
    }

    public void setCouponreceive2(String couponreceive2) {
        this.couponreceive2 = couponreceive2;
    }

    public String getCouponreceive() {
        return couponreceive;
    }

    public void setCouponreceive(String couponreceive) {
        this.couponreceive = couponreceive;
    }

    /**
     * Accessor names keep the underscores of their fields. A JavaBeans introspector therefore
     * reports this property as product_id, the same as the field name.
     */
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public String getTkrates() {
        return tkrates;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }

    public String getTkmoney() {
        return tkmoney;
    }

    public void setTkmoney(String tkmoney) {
        this.tkmoney = tkmoney;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(String couponnum) {
        this.couponnum = couponnum;
    }

    public String getCouponsurplus() {
        return couponsurplus;
    }

    public void setCouponsurplus(String couponsurplus) {
        this.couponsurplus = couponsurplus;
    }

    public String getSellernick() {
        return sellernick;
    }

    public void setSellernick(String sellernick) {
        this.sellernick = sellernick;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }


    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public String getTktype() {
        return tktype;
    }

    public void setTktype(String tktype) {
        this.tktype = tktype;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItempic() {
        return itempic;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    /**
     * Reads a field declared further down; Java resolves class members regardless of where they
     * appear in the class.
     */
    public String getOriginal_article() {
        return original_article;
    }

    public void setOriginal_article(String original_article) {
        this.original_article = original_article;
    }

    public String getGuide_article() {
        return guide_article;
    }

    public void setGuide_article(String guide_article) {
        this.guide_article = guide_article;
    }

    public String original_article;
    public String guide_article;

    public String general_index;

    public String getGeneral_index() {
        return general_index;
    }

    public void setGeneral_index(String general_index) {
        this.general_index = general_index;
    }

    public String fqcat;

    public String getFqcat() {
        return fqcat;
    }

    public void setFqcat(String fqcat) {
        this.fqcat = fqcat;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public String report_status;

    /**
     * A list of the same type lets one record carry child records. It is null until assigned. The
     * list object placed here must itself be serializable, or writing this entity out throws
     * NotSerializableException.
     */
    public List<JRZDMGoodsEntity> item_info;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * record.
     */
    public List<JRZDMGoodsEntity> getItem_info() {
        return item_info;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here. Nothing
     * prevents a record from containing itself.
     */
    public void setItem_info(List<JRZDMGoodsEntity> item_info) {
        this.item_info = item_info;
    }

    public String getSon_category() {
        return son_category;
    }

    public void setSon_category(String son_category) {
        this.son_category = son_category;
    }

    public String son_category;


    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String is_live;

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * Presale times are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * a real 0.
     */
    public int getPresale_tail_start_time() {
        return presale_tail_start_time;
    }

    /**
     * Takes an int, so the caller must narrow any larger numeric value before passing it in.
     */
    public void setPresale_tail_start_time(int presale_tail_start_time) {
        this.presale_tail_start_time = presale_tail_start_time;
    }

    public int getPresale_tail_end_time() {
        return presale_tail_end_time;
    }

    public void setPresale_tail_end_time(int presale_tail_end_time) {
        this.presale_tail_end_time = presale_tail_end_time;
    }

    public int getPresale_start_time() {
        return presale_start_time;
    }

    public void setPresale_start_time(int presale_start_time) {
        this.presale_start_time = presale_start_time;
    }

    public int getPresale_end_time() {
        return presale_end_time;
    }

    public void setPresale_end_time(int presale_end_time) {
        this.presale_end_time = presale_end_time;
    }

    /**
     * Declared after their accessors. These four default to 0 rather than null, unlike every other
     * field in the class.
     */
    public int presale_tail_start_time;
    public int presale_tail_end_time;
    public int presale_start_time;
    public int presale_end_time;
}
