/*
 * Carries one goods entry's display values as public fields, each with a plain getter and setter
 * and no logic between them.
 */
package com.frame.common.entity;

/**
 * Unlike the Gson-mapped goods entity, it declares no alternate names and does not implement
 * Serializable.
 */
public class ExtraH5GoodsEntity {

    public String goods_name;
    public String back_time;
    public String h5_path;
    /**
     * Both prices are strings, so no arithmetic or formatting happens here; comparing
     * goods_sale_price with goods_old_price needs both parsed first.
     */
    public String goods_sale_price;
    /**
     * share_type is the only int field, so it starts at 0 rather than null, and an unset value
     * cannot be told from an explicit 0; every other field stays null until set.
     */
    public int share_type;
    public String hard_level;
    public String goods_img;
    public String goods_old_price;
    public String study_limit;
    public String study_time;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBack_time() {
        return back_time;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public String getH5_path() {
        return h5_path;
    }

    public void setH5_path(String h5_path) {
        this.h5_path = h5_path;
    }

    public String getGoods_sale_price() {
        return goods_sale_price;
    }

    public void setGoods_sale_price(String goods_sale_price) {
        this.goods_sale_price = goods_sale_price;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getHard_level() {
        return hard_level;
    }

    public void setHard_level(String hard_level) {
        this.hard_level = hard_level;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_old_price() {
        return goods_old_price;
    }

    public void setGoods_old_price(String goods_old_price) {
        this.goods_old_price = goods_old_price;
    }

    public String getStudy_limit() {
        return study_limit;
    }

    public void setStudy_limit(String study_limit) {
        this.study_limit = study_limit;
    }

    public String getStudy_time() {
        return study_time;
    }

    public void setStudy_time(String study_time) {
        this.study_time = study_time;
    }
}
