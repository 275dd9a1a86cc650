/*
 * Holds goods data and the JSON replies of a goods and promotion-link service in one
 * self-referencing class. A reply envelope, an error body and each goods item are all
 * PddGoodsEntity instances, linked by fields and lists of the same type. A reader takes the
 * envelope field that matches the call, such as goods_detail_response, then walks its
 * goods_details, goods_list or url_list. Extending SimpleBannerInfo lets an item serve directly as
 * an XBanner data model. The nested param classes carry outgoing query values,
 * GoodsDetailResponseBean gives a separately typed detail layout, and buildNeedParm copies an item
 * down to six fields.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.google.gson.annotations.SerializedName;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品base类
 * 自己当banner动态
 * father 继承 XBanner 用于适应广告条
 */

public class PddGoodsEntity extends SimpleBannerInfo implements Serializable {

    /**
     * One of the six fields buildNeedParm carries into its trimmed copy. Like every String field
     * here, it is null when the reply leaves the key out, so check it before comparing or
     * concatenating.
     */
    public String goods_sign;            //商品标签
    public String goods_image_url;             //商品主图
    public String goods_desc;
    public String cat_id;
    /**
     * The link variants are plain Strings taken as they arrive. Nothing in this class checks,
     * joins or rebuilds a URL, and a variant absent from the reply stays null.
     */
    public String url;
    public String mobile_url;
    public String schema_url;
    public String mobile_short_url;
    public String we_app_web_view_url;

    public String goods_thumbnail_url;         //商品列表缩略图

    /**
     * A nested PddWXInfo object that is null unless the reply contains its key, so callers must
     * test it before reading its members.
     */
    public PddWXInfo we_app_info;

    /**
     * An error reply arrives as an instance of this same class under this key. The only message
     * field in the class is error_msg, so the text is read as getError_response().getError_msg().
     * Envelope fields whose keys are absent stay null.
     */
    public PddGoodsEntity error_response;

    /**
     * One envelope field per reply kind, each an instance of this class whose list fields hold the
     * items. A reply is therefore read two levels deep, for example
     * getGoods_detail_response().getGoods_details().get(0).getGoods_name(). Each level can be null
     * when its key is missing.
     */
    public PddGoodsEntity top_goods_list_get_response;
    public PddGoodsEntity multi_url_list;
    public PddGoodsEntity single_url_list;
    public PddGoodsEntity cms_promotion_url_generate_response;
    public PddGoodsEntity rp_promotion_url_generate_response;
    public PddGoodsEntity goods_basic_detail_response;
    public PddGoodsEntity goods_promotion_url_generate_response;   //单个商品转链信息
    public PddGoodsEntity goods_detail_response;
    public PddGoodsEntity goods_search_response;
    public PddGoodsEntity resource_url_response;
    public PddGoodsEntity lottery_url_response;

    /**
     * Filled on the error instance, not on the outer reply, because the outer reply holds the
     * error under error_response.
     */
    public String error_msg;

    /**
     * param has a list_id field of the same name and type, so a value read here can be copied
     * straight into the next request with setList_id.
     */
    public String list_id;

    public String zs_duo_id;

    /**
     * The coupon start and end times are Strings here, while GoodsDetailsBean holds the same keys
     * as int. Moving a value between the two layouts needs Integer.parseInt, which throws on null
     * or non-numeric text.
     */
    public String coupon_start_time;

    public String coupon_end_time;

    /**
     * Null when the key is absent and empty when the reply sends an empty array. Callers that loop
     * over it must handle both cases.
     */
    public List<PddGoodsEntity> goods_list;

    public List<PddGoodsEntity> goods_details;

    /**
     * These lists use boxed Integer elements, so an element can be null and unboxing it to int
     * would throw.
     */
    public List<Integer> cat_ids;//	数值商品分类id

    public List<String> goods_gallery_urls;		//商品轮播图

    public List<Integer> service_tags; //	服务标签

    /**
     * Kept as a String here, while GoodsDetailsBean maps the same key to long. A String avoids
     * range limits but requires Long.parseLong before any numeric use.
     */
    public String goods_id;	//数值商品id

    /**
     * Holds link items for link-generation replies. Each element is again a PddGoodsEntity, and
     * its url, mobile_url and similar fields carry the links.
     */
    public List<PddGoodsEntity> url_list;

    /**
     * Boxed Double rather than double, so a missing key leaves null. Auto-unboxing, as in double w
     * = getWidth(), then throws NullPointerException.
     */
    public Double width;
    public Double height;

    public List<Integer> activity_tags;

    /**
     * Prices, amounts and rates in this class are Strings, so any arithmetic or comparison needs
     * parsing first. A null or blank value makes Double.parseDouble throw.
     */
    public String min_normal_price;// 最小普通价格

    public String category_id;// 类目id
    public String category_name;// 所属类目名称

    public String sales_tip;// 已拼

    public String goods_name;// 商品名称

    public String coupon_min_order_amount;// 优惠券最小订单金额
    public String coupon_discount;// 优惠券面额

    public String coupon_total_quantity;// 优惠券总数量
    public String coupon_remain_quantity;// 优惠券剩余数量

    public String mall_coupon_max_discount_amount;// 商家券--最大减免金额
    public String mall_coupon_total_quantity;// 商家券--发行总量
    public String mall_coupon_remain_quantity;// 商家券--剩余库存

    public String mall_coupon_min_order_amount;// 商家券--满减门槛
    public String mall_coupon_id;// 商家券--券ID
    public String mall_coupon_discount_pct;// 商家券--折扣比例
    public String mall_coupon_start_time;// 商家券--券开始时间
    public String mall_coupon_end_time;// 商家券--券结束时间

    public String desc_txt;// 店铺描述

    public String lgst_txt;// 物流服务
    public String serv_txt;// 售后服务

    /**
     * Primitive booleans default to false when the key is absent. False therefore cannot tell "no
     * coupon" apart from "not sent", which matters when a partial reply is shown.
     */
    public boolean has_mall_coupon;// 商品是否拥有商家优惠券
    public boolean has_coupon;// 商品是否拥有平台优惠券

    public String img;
    public String merchant_type;// 店铺类型

    public String mall_img_url;// 	店铺LOGO的链接地址
    public String mall_name;// 	店铺名称
    public String mall_id;// 	数值店铺id
    public String mall_cps;// 	开通多多客的店铺

    /**
     * min_group_price and promotion_rate are two of the six fields buildNeedParm keeps.
     */
    public String min_group_price;// 最小拼团价
    public String promotion_rate;// 佣金比例

    public String opt_id;// 拼多多商品标签类目ID
    public String opt_name;// 拼多多商品标签类目名称
    public String cat_name;// 商品标签类目名称
    /**
     * Another boxed Integer list, null when absent. It is distinct from the single String opt_id
     * above, and the two are not kept in sync by this class.
     */
    public List<Integer> opt_ids;//	标签id

    public String plan_type;// 推广计划类型

    public String predict_promotion_rate;

    /**
     * Like has_coupon, this is a primitive that reads false whenever the reply omits it.
     */
    public boolean only_scene_auth;

    /**
     * Copied from a reply as an opaque String. Nothing in this class reads or forms it.
     */
    public String search_id;

    /**
     * A general item list used by replies that name their array "list". It is separate from
     * goods_list, goods_details and url_list, so a caller must read the one the reply actually
     * filled.
     */
    public List<PddGoodsEntity> list;

    public List<PddGoodsEntity> goods_promotion_url_list;

    /**
     * Carries outgoing query values as public fields with matching accessors. Every value is a
     * String except with_coupon, so numbers are formatted by the caller, e.g. setOffset("20") and
     * setLimit("10"). Two paging pairs, offset/limit and pageIndex/pageSize, exist side by side.
     * Which pair a request needs depends on the call that uses this object. Unset fields stay
     * null.
     */
    public static class param extends RequestParams{
        public String channel_type;// 频道类型
        public String goods_id_list;// 商品ID列表
        public String goods_sign_list;// 翻页的时候传递此标记
        public boolean with_coupon;// 	是否返回优惠券信息，默认false
        public String list_id;
        /**
         * offset and limit are Strings, so setOffset(String.valueOf(page * size)) is the form a
         * caller uses. With page 2 and size 10 that sends "20".
         */
        public String offset;
        public String limit;

        public String cat_id;

        /**
         * goodsId and goodsSign use camel case, while the neighbouring keys use underscores. Each
         * name stands as written, so keep them unchanged when copying values between objects.
         */
        public String goodsId;

        public String resource_type;

        public String goodsSign;
        /**
         * Every new param starts with "1" here, unlike the other fields, which start null. Only
         * setGenerateWeApp sends another value, and passing null clears it.
         */
        public String generateWeApp = "1";
        public String sort_type;
        public String keyword;

        /**
         * The second paging pair, also held as Strings. It is independent of offset and limit, so
         * setting one pair does not change the other.
         */
        public String pageIndex;
        public String pageSize;

        /**
         * Accessors for content come before its declaration further down. Java allows members in
         * any order, so this placement has no effect.
         */
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        /**
         * A free-text query value with no default, read and written only through the two accessors
         * above or directly as a public field.
         */
        public String content;
        public String getKeyword() {
            return keyword;
        }
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
        /**
         * The getters and setters below only read and write the public fields. Writing a field
         * directly has the same effect as calling its setter.
         */
        public String getChannel_type() {
            return channel_type;
        }
        public String getGoods_id_list() {
            return goods_id_list;
        }

        /**
         * On a param1 instance this call resolves to param1's override, which reads that
         * subclass's own with_coupon field.
         */
        public boolean isWith_coupon() {
            return with_coupon;
        }

        public String getList_id() {
            return list_id;
        }

        public String getOffset() {
            return offset;
        }

        public String getLimit() {
            return limit;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getResource_type() {
            return resource_type;
        }

        public String getGoodsSign() {
            return goodsSign;
        }

        /**
         * Returns "1" until setGenerateWeApp is called, because of the field's initializer.
         */
        public String getGenerateWeApp() {
            return generateWeApp;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public void setGoods_id_list(String goods_id_list) {
            this.goods_id_list = goods_id_list;
        }

        /**
         * Stores into param's field. For a param1 the override runs instead and writes the
         * subclass field, leaving this one false.
         */
        public void setWith_coupon(boolean with_coupon) {
            this.with_coupon = with_coupon;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setResource_type(String resource_type) {
            this.resource_type = resource_type;
        }

        public void setGoodsSign(String goodsSign) {
            this.goodsSign = goodsSign;
        }

        public void setGenerateWeApp(String generateWeApp) {
            this.generateWeApp = generateWeApp;
        }

        public String getGoods_sign_list() {
            return goods_sign_list;
        }

        public void setGoods_sign_list(String goods_sign_list) {
            this.goods_sign_list = goods_sign_list;
        }

        public String getSort_type() {
            return sort_type;
        }

        public void setSort_type(String sort_type) {
            this.sort_type = sort_type;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The setter for limit sits apart from the other setters. It still pairs with getLimit
         * above and, like it, holds the value as a String.
         */
        public void setLimit(String limit) {
            this.limit = limit;
        }
    }

    /**
     * Declares its own with_coupon, which hides the inherited field, and overrides both accessors
     * to use it. Code that reads with_coupon directly through a reference typed param, rather than
     * through isWith_coupon, sees the inherited field, which stays false.
     */
    public static class param1 extends  param{
        public boolean with_coupon;	//是否返回优惠券信息，默认false

        /**
         * Reads param1's own field, so a value set through setWith_coupon on this object comes
         * back here.
         */
        @Override
        public boolean isWith_coupon() {
            return with_coupon;
        }

        /**
         * Writes only param1's field. The inherited param.with_coupon is left untouched at its
         * default false.
         */
        @Override
        public void setWith_coupon(boolean with_coupon) {
            this.with_coupon = with_coupon;
        }
    }

    /**
     * An alternative detail layout whose goods_details list holds PddGoodsEntity items. Values
     * reached through it arrive in the outer class's String fields. GoodsDetailsBean below
     * declares int and long fields for the same keys.
     */
    public static class GoodsDetailResponseBean {

        /**
         * Element type is the outer entity, so parsing into this bean yields String prices and
         * ids, not GoodsDetailsBean's numeric ones.
         */
        public List<PddGoodsEntity> goods_details;

        // 字段名带X后缀，通过SerializedName映射到接口字段
        public static class GoodsDetailsBean {

            @SerializedName("cat_ids")
            public List<Integer> cat_idsX;
            /**
             * Numeric fields in this bean are primitives, so an absent key reads as 0 or false.
             * Zero cannot be told apart from a missing value.
             */
            @SerializedName("category_id")
            public int category_idX;
            @SerializedName("category_name")
            public String category_nameX;
            /**
             * Coupon amounts here are int, while the outer class keeps the same keys as Strings.
             * Converting means Integer.toString one way and Integer.parseInt the other.
             */
            @SerializedName("coupon_discount")
            public int coupon_discountX;
            @SerializedName("coupon_end_time")
            public int coupon_end_timeX;
            @SerializedName("coupon_min_order_amount")
            public int coupon_min_order_amountX;
            @SerializedName("coupon_remain_quantity")
            public int coupon_remain_quantityX;
            @SerializedName("coupon_start_time")
            public int coupon_start_timeX;
            @SerializedName("coupon_total_quantity")
            public int coupon_total_quantityX;
            @SerializedName("desc_txt")
            public String desc_txtX;
            @SerializedName("goods_desc")
            public String goods_descX;
            @SerializedName("goods_gallery_urls")
            public List<String> goods_gallery_urlsX;
            /**
             * long rather than int, so an id above 2147483647, the int limit, still fits. The
             * outer goods_id holds the same key as a String.
             */
            @SerializedName("goods_id")
            public long goods_idX;
            @SerializedName("goods_image_url")
            public String goods_image_urlX;
            @SerializedName("goods_name")
            public String goods_nameX;
            @SerializedName("goods_thumbnail_url")
            public String goods_thumbnail_urlX;
            /**
             * Primitive booleans: a reply without the key leaves false.
             */
            @SerializedName("has_coupon")
            public boolean has_couponX;
            @SerializedName("has_mall_coupon")
            public boolean has_mall_couponX;
            @SerializedName("lgst_txt")
            public String lgst_txtX;
            @SerializedName("mall_coupon_discount_pct")
            public int mall_coupon_discount_pctX;
            @SerializedName("mall_coupon_end_time")
            public int mall_coupon_end_timeX;
            @SerializedName("mall_coupon_max_discount_amount")
            public int mall_coupon_max_discount_amountX;
            @SerializedName("mall_coupon_min_order_amount")
            public int mall_coupon_min_order_amountX;
            @SerializedName("mall_coupon_remain_quantity")
            public int mall_coupon_remain_quantityX;
            @SerializedName("mall_coupon_start_time")
            public int mall_coupon_start_timeX;
            @SerializedName("mall_coupon_total_quantity")
            public int mall_coupon_total_quantityX;
            /**
             * int here, but the outer class's mall_cps is a String. The same key therefore parses
             * differently depending on which class is targeted.
             */
            @SerializedName("mall_cps")
            public int mall_cpsX;
            /**
             * int, unlike goods_idX, so this field only holds values within the int range.
             */
            @SerializedName("mall_id")
            public int mall_idX;
            @SerializedName("mall_name")
            public String mall_nameX;
            @SerializedName("merchant_type")
            public int merchant_typeX;
            @SerializedName("min_group_price")
            public int min_group_priceX;
            @SerializedName("min_normal_price")
            public int min_normal_priceX;
            @SerializedName("only_scene_auth")
            public boolean only_scene_authX;
            @SerializedName("opt_id")
            public int opt_idX;
            @SerializedName("opt_ids")
            public List<Integer> opt_idsX;
            @SerializedName("opt_name")
            public String opt_nameX;
            /**
             * plan_type, predict_promotion_rate and promotion_rate are all int in this bean, so
             * each key must arrive as a whole number to fit these fields.
             */
            @SerializedName("plan_type")
            public int plan_typeX;
            @SerializedName("predict_promotion_rate")
            public int predict_promotion_rateX;
            @SerializedName("promotion_rate")
            public int promotion_rateX;
            @SerializedName("sales_tip")
            public String sales_tipX;
            @SerializedName("serv_txt")
            public String serv_txtX;
            @SerializedName("service_tags")
            public List<Integer> service_tagsX;
            public List<?> video_urls;
            /**
             * int here and a String in the outer class, like the other id fields that appear in
             * both layouts.
             */
            @SerializedName("zs_duo_id")
            public int zs_duo_idX;

            /**
             * The accessors below only read and write the X-suffixed fields. The suffix belongs to
             * the Java names alone; the JSON keys come from the annotations above.
             */
            public List<Integer> getCat_idsX() {
                return cat_idsX;
            }

            /**
             * Stores the caller's list reference, not a copy, so later changes to that list show
             * through this bean.
             */
            public void setCat_idsX(List<Integer> cat_idsX) {
                this.cat_idsX = cat_idsX;
            }

            public int getCategory_idX() {
                return category_idX;
            }

            public void setCategory_idX(int category_idX) {
                this.category_idX = category_idX;
            }

            public String getCategory_nameX() {
                return category_nameX;
            }

            public void setCategory_nameX(String category_nameX) {
                this.category_nameX = category_nameX;
            }

            public int getCoupon_discountX() {
                return coupon_discountX;
            }

            public void setCoupon_discountX(int coupon_discountX) {
                this.coupon_discountX = coupon_discountX;
            }

            public int getCoupon_end_timeX() {
                return coupon_end_timeX;
            }

            public void setCoupon_end_timeX(int coupon_end_timeX) {
                this.coupon_end_timeX = coupon_end_timeX;
            }

            public int getCoupon_min_order_amountX() {
                return coupon_min_order_amountX;
            }

            public void setCoupon_min_order_amountX(int coupon_min_order_amountX) {
                this.coupon_min_order_amountX = coupon_min_order_amountX;
            }

            public int getCoupon_remain_quantityX() {
                return coupon_remain_quantityX;
            }

            public void setCoupon_remain_quantityX(int coupon_remain_quantityX) {
                this.coupon_remain_quantityX = coupon_remain_quantityX;
            }

            public int getCoupon_start_timeX() {
                return coupon_start_timeX;
            }

            public void setCoupon_start_timeX(int coupon_start_timeX) {
                this.coupon_start_timeX = coupon_start_timeX;
            }

            public int getCoupon_total_quantityX() {
                return coupon_total_quantityX;
            }

            public void setCoupon_total_quantityX(int coupon_total_quantityX) {
                this.coupon_total_quantityX = coupon_total_quantityX;
            }

            public String getDesc_txtX() {
                return desc_txtX;
            }

            public void setDesc_txtX(String desc_txtX) {
                this.desc_txtX = desc_txtX;
            }

            public String getGoods_descX() {
                return goods_descX;
            }

            public void setGoods_descX(String goods_descX) {
                this.goods_descX = goods_descX;
            }

            public List<String> getGoods_gallery_urlsX() {
                return goods_gallery_urlsX;
            }

            public void setGoods_gallery_urlsX(List<String> goods_gallery_urlsX) {
                this.goods_gallery_urlsX = goods_gallery_urlsX;
            }

            public long getGoods_idX() {
                return goods_idX;
            }

            /**
             * Takes a long, so an int argument widens without loss, while the outer class's String
             * goods_id needs Long.parseLong first.
             */
            public void setGoods_idX(long goods_idX) {
                this.goods_idX = goods_idX;
            }

            public String getGoods_image_urlX() {
                return goods_image_urlX;
            }

            public void setGoods_image_urlX(String goods_image_urlX) {
                this.goods_image_urlX = goods_image_urlX;
            }

            public String getGoods_nameX() {
                return goods_nameX;
            }

            public void setGoods_nameX(String goods_nameX) {
                this.goods_nameX = goods_nameX;
            }

            public String getGoods_thumbnail_urlX() {
                return goods_thumbnail_urlX;
            }

            public void setGoods_thumbnail_urlX(String goods_thumbnail_urlX) {
                this.goods_thumbnail_urlX = goods_thumbnail_urlX;
            }

            public boolean isHas_couponX() {
                return has_couponX;
            }

            public void setHas_couponX(boolean has_couponX) {
                this.has_couponX = has_couponX;
            }

            public boolean isHas_mall_couponX() {
                return has_mall_couponX;
            }

            public void setHas_mall_couponX(boolean has_mall_couponX) {
                this.has_mall_couponX = has_mall_couponX;
            }

            public String getLgst_txtX() {
                return lgst_txtX;
            }

            public void setLgst_txtX(String lgst_txtX) {
                this.lgst_txtX = lgst_txtX;
            }

            public int getMall_coupon_discount_pctX() {
                return mall_coupon_discount_pctX;
            }

            public void setMall_coupon_discount_pctX(int mall_coupon_discount_pctX) {
                this.mall_coupon_discount_pctX = mall_coupon_discount_pctX;
            }

            public int getMall_coupon_end_timeX() {
                return mall_coupon_end_timeX;
            }

            public void setMall_coupon_end_timeX(int mall_coupon_end_timeX) {
                this.mall_coupon_end_timeX = mall_coupon_end_timeX;
            }

            public int getMall_coupon_max_discount_amountX() {
                return mall_coupon_max_discount_amountX;
            }

            public void setMall_coupon_max_discount_amountX(int mall_coupon_max_discount_amountX) {
                this.mall_coupon_max_discount_amountX = mall_coupon_max_discount_amountX;
            }

            public int getMall_coupon_min_order_amountX() {
                return mall_coupon_min_order_amountX;
            }

            public void setMall_coupon_min_order_amountX(int mall_coupon_min_order_amountX) {
                this.mall_coupon_min_order_amountX = mall_coupon_min_order_amountX;
            }

            public int getMall_coupon_remain_quantityX() {
                return mall_coupon_remain_quantityX;
            }

            public void setMall_coupon_remain_quantityX(int mall_coupon_remain_quantityX) {
                this.mall_coupon_remain_quantityX = mall_coupon_remain_quantityX;
            }

            public int getMall_coupon_start_timeX() {
                return mall_coupon_start_timeX;
            }

            public void setMall_coupon_start_timeX(int mall_coupon_start_timeX) {
                this.mall_coupon_start_timeX = mall_coupon_start_timeX;
            }

            public int getMall_coupon_total_quantityX() {
                return mall_coupon_total_quantityX;
            }

            public void setMall_coupon_total_quantityX(int mall_coupon_total_quantityX) {
                this.mall_coupon_total_quantityX = mall_coupon_total_quantityX;
            }

            public int getMall_cpsX() {
                return mall_cpsX;
            }

            public void setMall_cpsX(int mall_cpsX) {
                this.mall_cpsX = mall_cpsX;
            }

            public int getMall_idX() {
                return mall_idX;
            }

            public void setMall_idX(int mall_idX) {
                this.mall_idX = mall_idX;
            }

            public String getMall_nameX() {
                return mall_nameX;
            }

            public void setMall_nameX(String mall_nameX) {
                this.mall_nameX = mall_nameX;
            }

            public int getMerchant_typeX() {
                return merchant_typeX;
            }

            public void setMerchant_typeX(int merchant_typeX) {
                this.merchant_typeX = merchant_typeX;
            }

            public int getMin_group_priceX() {
                return min_group_priceX;
            }

            public void setMin_group_priceX(int min_group_priceX) {
                this.min_group_priceX = min_group_priceX;
            }

            public int getMin_normal_priceX() {
                return min_normal_priceX;
            }

            public void setMin_normal_priceX(int min_normal_priceX) {
                this.min_normal_priceX = min_normal_priceX;
            }

            public boolean isOnly_scene_authX() {
                return only_scene_authX;
            }

            public void setOnly_scene_authX(boolean only_scene_authX) {
                this.only_scene_authX = only_scene_authX;
            }

            public int getOpt_idX() {
                return opt_idX;
            }

            public void setOpt_idX(int opt_idX) {
                this.opt_idX = opt_idX;
            }

            public List<Integer> getOpt_idsX() {
                return opt_idsX;
            }

            public void setOpt_idsX(List<Integer> opt_idsX) {
                this.opt_idsX = opt_idsX;
            }

            public String getOpt_nameX() {
                return opt_nameX;
            }

            public void setOpt_nameX(String opt_nameX) {
                this.opt_nameX = opt_nameX;
            }

            public int getPlan_typeX() {
                return plan_typeX;
            }

            public void setPlan_typeX(int plan_typeX) {
                this.plan_typeX = plan_typeX;
            }

            public int getPredict_promotion_rateX() {
                return predict_promotion_rateX;
            }

            public void setPredict_promotion_rateX(int predict_promotion_rateX) {
                this.predict_promotion_rateX = predict_promotion_rateX;
            }

            public int getPromotion_rateX() {
                return promotion_rateX;
            }

            public void setPromotion_rateX(int promotion_rateX) {
                this.promotion_rateX = promotion_rateX;
            }

            public String getSales_tipX() {
                return sales_tipX;
            }

            public void setSales_tipX(String sales_tipX) {
                this.sales_tipX = sales_tipX;
            }

            public String getServ_txtX() {
                return serv_txtX;
            }

            public void setServ_txtX(String serv_txtX) {
                this.serv_txtX = serv_txtX;
            }

            public List<Integer> getService_tagsX() {
                return service_tagsX;
            }

            public void setService_tagsX(List<Integer> service_tagsX) {
                this.service_tagsX = service_tagsX;
            }

            /**
             * Returns the stored List<?>. Any element read from it is typed Object and must be
             * checked before use.
             */
            public List<?> getVideo_urls() {
                return video_urls;
            }

            public void setVideo_urls(List<?> video_urls) {
                this.video_urls = video_urls;
            }

            public int getZs_duo_idX() {
                return zs_duo_idX;
            }

            public void setZs_duo_idX(int zs_duo_idX) {
                this.zs_duo_idX = zs_duo_idX;
            }
        }
    }


    /**
     * Builds a fresh instance and copies six fields into it: image url, name, coupon discount,
     * group price, promotion rate and goods sign. Every other field in the copy stays null, or
     * false for booleans. For an item with name "A", coupon_discount "5" and 20 other fields
     * filled, the copy holds only those six values. Strings are immutable, so sharing them is
     * harmless. No nested envelope or list is carried over.
     */
    public PddGoodsEntity buildNeedParm() {
        PddGoodsEntity pddGoodsEntity = new PddGoodsEntity();
        pddGoodsEntity.setGoods_image_url(getGoods_image_url());
        pddGoodsEntity.setGoods_name(getGoods_name());
        pddGoodsEntity.setCoupon_discount(getCoupon_discount());
        pddGoodsEntity.setMin_group_price(getMin_group_price());
        pddGoodsEntity.setPromotion_rate(getPromotion_rate());
        pddGoodsEntity.setGoods_sign(getGoods_sign());
        return pddGoodsEntity;
    }

    /**
     * Returns null for every instance. The object itself is the banner item, and this method
     * supplies no URL for it.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * The getters below return fields as stored, including null for absent keys and the live list
     * objects rather than copies.
     */
    public List<Integer> getActivity_tags() {
        return activity_tags;
    }

    public String getCat_id() {
        return cat_id;
    }

    public List<Integer> getCat_ids() {
        return cat_ids;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public PddGoodsEntity getCms_promotion_url_generate_response() {
        return cms_promotion_url_generate_response;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getCoupon_min_order_amount() {
        return coupon_min_order_amount;
    }

    public String getCoupon_remain_quantity() {
        return coupon_remain_quantity;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public String getCoupon_total_quantity() {
        return coupon_total_quantity;
    }

    public String getDesc_txt() {
        return desc_txt;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Non-null only on an error reply. Callers read getError_msg on the returned instance.
     */
    public PddGoodsEntity getError_response() {
        return error_response;
    }

    public PddGoodsEntity getGoods_basic_detail_response() {
        return goods_basic_detail_response;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    /**
     * The envelope for detail replies. Its getGoods_details holds the items, and both steps can
     * return null.
     */
    public PddGoodsEntity getGoods_detail_response() {
        return goods_detail_response;
    }

    /**
     * Returns the list itself, so a caller that adds or removes elements changes this entity's
     * data.
     */
    public List<PddGoodsEntity> getGoods_details() {
        return goods_details;
    }

    public List<String> getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    /**
     * Null when the reply had no goods_list key. Check before calling size or iterating.
     */
    public List<PddGoodsEntity> getGoods_list() {
        return goods_list;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * The envelope holding promotion links for goods. Its getGoods_promotion_url_list or
     * getUrl_list holds the link items.
     */
    public PddGoodsEntity getGoods_promotion_url_generate_response() {
        return goods_promotion_url_generate_response;
    }

    public List<PddGoodsEntity> getGoods_promotion_url_list() {
        return goods_promotion_url_list;
    }

    public PddGoodsEntity getGoods_search_response() {
        return goods_search_response;
    }

    public String getGoods_sign() {
        return goods_sign;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    /**
     * May return null. Assign to Double, not double, or check first, to avoid an unboxing
     * NullPointerException.
     */
    public Double getHeight() {
        return height;
    }

    public String getImg() {
        return img;
    }

    public String getLgst_txt() {
        return lgst_txt;
    }

    public List<PddGoodsEntity> getList() {
        return list;
    }

    public String getList_id() {
        return list_id;
    }

    public PddGoodsEntity getLottery_url_response() {
        return lottery_url_response;
    }

    public String getMall_coupon_discount_pct() {
        return mall_coupon_discount_pct;
    }

    public String getMall_coupon_end_time() {
        return mall_coupon_end_time;
    }

    public String getMall_coupon_id() {
        return mall_coupon_id;
    }

    public String getMall_coupon_max_discount_amount() {
        return mall_coupon_max_discount_amount;
    }

    public String getMall_coupon_min_order_amount() {
        return mall_coupon_min_order_amount;
    }

    public String getMall_coupon_remain_quantity() {
        return mall_coupon_remain_quantity;
    }

    public String getMall_coupon_start_time() {
        return mall_coupon_start_time;
    }

    public String getMall_coupon_total_quantity() {
        return mall_coupon_total_quantity;
    }

    public String getMall_cps() {
        return mall_cps;
    }

    public String getMall_id() {
        return mall_id;
    }

    public String getMall_img_url() {
        return mall_img_url;
    }

    public String getMall_name() {
        return mall_name;
    }

    public String getMerchant_type() {
        return merchant_type;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public String getMin_normal_price() {
        return min_normal_price;
    }

    public String getMobile_short_url() {
        return mobile_short_url;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public PddGoodsEntity getMulti_url_list() {
        return multi_url_list;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public List<Integer> getOpt_ids() {
        return opt_ids;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public String getPredict_promotion_rate() {
        return predict_promotion_rate;
    }

    public String getPromotion_rate() {
        return promotion_rate;
    }

    public PddGoodsEntity getResource_url_response() {
        return resource_url_response;
    }

    public PddGoodsEntity getRp_promotion_url_generate_response() {
        return rp_promotion_url_generate_response;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public String getSchema_url() {
        return schema_url;
    }

    public String getSearch_id() {
        return search_id;
    }

    public String getServ_txt() {
        return serv_txt;
    }

    public List<Integer> getService_tags() {
        return service_tags;
    }

    public PddGoodsEntity getSingle_url_list() {
        return single_url_list;
    }

    public PddGoodsEntity getTop_goods_list_get_response() {
        return top_goods_list_get_response;
    }

    public String getUrl() {
        return url;
    }

    public List<PddGoodsEntity> getUrl_list() {
        return url_list;
    }

    public PddWXInfo getWe_app_info() {
        return we_app_info;
    }

    public String getWe_app_web_view_url() {
        return we_app_web_view_url;
    }

    /**
     * Like getHeight, returns a boxed value that is null when the reply left out width.
     */
    public Double getWidth() {
        return width;
    }

    public String getZs_duo_id() {
        return zs_duo_id;
    }

    /**
     * Returns false both when the reply says false and when it omits the key.
     */
    public boolean isHas_coupon() {
        return has_coupon;
    }

    public boolean isHas_mall_coupon() {
        return has_mall_coupon;
    }

    public boolean isOnly_scene_auth() {
        return only_scene_auth;
    }

    /**
     * The setters below assign references directly. Passing a list hands over ownership, and later
     * edits to it by the caller are visible here.
     */
    public void setActivity_tags(List<Integer> activity_tags) {
        this.activity_tags = activity_tags;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_ids(List<Integer> cat_ids) {
        this.cat_ids = cat_ids;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCms_promotion_url_generate_response(PddGoodsEntity cms_promotion_url_generate_response) {
        this.cms_promotion_url_generate_response = cms_promotion_url_generate_response;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public void setCoupon_min_order_amount(String coupon_min_order_amount) {
        this.coupon_min_order_amount = coupon_min_order_amount;
    }

    public void setCoupon_remain_quantity(String coupon_remain_quantity) {
        this.coupon_remain_quantity = coupon_remain_quantity;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public void setCoupon_total_quantity(String coupon_total_quantity) {
        this.coupon_total_quantity = coupon_total_quantity;
    }

    public void setDesc_txt(String desc_txt) {
        this.desc_txt = desc_txt;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Setting a non-null value here marks this instance as carrying an error body, alongside
     * whatever envelope fields are also set.
     */
    public void setError_response(PddGoodsEntity error_response) {
        this.error_response = error_response;
    }

    public void setGoods_basic_detail_response(PddGoodsEntity goods_basic_detail_response) {
        this.goods_basic_detail_response = goods_basic_detail_response;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setGoods_detail_response(PddGoodsEntity goods_detail_response) {
        this.goods_detail_response = goods_detail_response;
    }

    /**
     * The list is stored as given. Passing null clears it, and getGoods_details then returns null.
     */
    public void setGoods_details(List<PddGoodsEntity> goods_details) {
        this.goods_details = goods_details;
    }

    public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
        this.goods_gallery_urls = goods_gallery_urls;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public void setGoods_list(List<PddGoodsEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_promotion_url_generate_response(PddGoodsEntity goods_promotion_url_generate_response) {
        this.goods_promotion_url_generate_response = goods_promotion_url_generate_response;
    }

    public void setGoods_promotion_url_list(List<PddGoodsEntity> goods_promotion_url_list) {
        this.goods_promotion_url_list = goods_promotion_url_list;
    }

    public void setGoods_search_response(PddGoodsEntity goods_search_response) {
        this.goods_search_response = goods_search_response;
    }

    public void setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
    }

    public void setGoods_thumbnail_url(String goods_thumbnail_url) {
        this.goods_thumbnail_url = goods_thumbnail_url;
    }

    public void setHas_coupon(boolean has_coupon) {
        this.has_coupon = has_coupon;
    }

    public void setHas_mall_coupon(boolean has_mall_coupon) {
        this.has_mall_coupon = has_mall_coupon;
    }

    /**
     * Accepts null, which getHeight then returns.
     */
    public void setHeight(Double height) {
        this.height = height;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLgst_txt(String lgst_txt) {
        this.lgst_txt = lgst_txt;
    }

    public void setList(List<PddGoodsEntity> list) {
        this.list = list;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setLottery_url_response(PddGoodsEntity lottery_url_response) {
        this.lottery_url_response = lottery_url_response;
    }

    public void setMall_coupon_discount_pct(String mall_coupon_discount_pct) {
        this.mall_coupon_discount_pct = mall_coupon_discount_pct;
    }

    public void setMall_coupon_end_time(String mall_coupon_end_time) {
        this.mall_coupon_end_time = mall_coupon_end_time;
    }

    public void setMall_coupon_id(String mall_coupon_id) {
        this.mall_coupon_id = mall_coupon_id;
    }

    public void setMall_coupon_max_discount_amount(String mall_coupon_max_discount_amount) {
        this.mall_coupon_max_discount_amount = mall_coupon_max_discount_amount;
    }

    public void setMall_coupon_min_order_amount(String mall_coupon_min_order_amount) {
        this.mall_coupon_min_order_amount = mall_coupon_min_order_amount;
    }

    public void setMall_coupon_remain_quantity(String mall_coupon_remain_quantity) {
        this.mall_coupon_remain_quantity = mall_coupon_remain_quantity;
    }

    public void setMall_coupon_start_time(String mall_coupon_start_time) {
        this.mall_coupon_start_time = mall_coupon_start_time;
    }

    public void setMall_coupon_total_quantity(String mall_coupon_total_quantity) {
        this.mall_coupon_total_quantity = mall_coupon_total_quantity;
    }

    public void setMall_cps(String mall_cps) {
        this.mall_cps = mall_cps;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public void setMall_img_url(String mall_img_url) {
        this.mall_img_url = mall_img_url;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public void setMerchant_type(String merchant_type) {
        this.merchant_type = merchant_type;
    }

    public void setMin_group_price(String min_group_price) {
        this.min_group_price = min_group_price;
    }

    public void setMin_normal_price(String min_normal_price) {
        this.min_normal_price = min_normal_price;
    }

    public void setMobile_short_url(String mobile_short_url) {
        this.mobile_short_url = mobile_short_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    /**
     * Takes a whole PddGoodsEntity, not a list. The links sit inside the instance passed in, in
     * its url_list and similar fields.
     */
    public void setMulti_url_list(PddGoodsEntity multi_url_list) {
        this.multi_url_list = multi_url_list;
    }

    public void setOnly_scene_auth(boolean only_scene_auth) {
        this.only_scene_auth = only_scene_auth;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setOpt_ids(List<Integer> opt_ids) {
        this.opt_ids = opt_ids;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public void setPredict_promotion_rate(String predict_promotion_rate) {
        this.predict_promotion_rate = predict_promotion_rate;
    }

    public void setPromotion_rate(String promotion_rate) {
        this.promotion_rate = promotion_rate;
    }

    public void setResource_url_response(PddGoodsEntity resource_url_response) {
        this.resource_url_response = resource_url_response;
    }

    public void setRp_promotion_url_generate_response(PddGoodsEntity rp_promotion_url_generate_response) {
        this.rp_promotion_url_generate_response = rp_promotion_url_generate_response;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public void setSchema_url(String schema_url) {
        this.schema_url = schema_url;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public void setServ_txt(String serv_txt) {
        this.serv_txt = serv_txt;
    }

    public void setService_tags(List<Integer> service_tags) {
        this.service_tags = service_tags;
    }

    public void setSingle_url_list(PddGoodsEntity single_url_list) {
        this.single_url_list = single_url_list;
    }

    public void setTop_goods_list_get_response(PddGoodsEntity top_goods_list_get_response) {
        this.top_goods_list_get_response = top_goods_list_get_response;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_list(List<PddGoodsEntity> url_list) {
        this.url_list = url_list;
    }

    public void setWe_app_info(PddWXInfo we_app_info) {
        this.we_app_info = we_app_info;
    }

    public void setWe_app_web_view_url(String we_app_web_view_url) {
        this.we_app_web_view_url = we_app_web_view_url;
    }

    /**
     * Accepts null. Readers of getWidth must then allow for null.
     */
    public void setWidth(Double width) {
        this.width = width;
    }

    /**
     * Stores the value as a String. GoodsDetailsBean's zs_duo_idX holds the same key as int.
     */
    public void setZs_duo_id(String zs_duo_id) {
        this.zs_duo_id = zs_duo_id;
    }
}
