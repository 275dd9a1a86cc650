package com.frame.common.entity;

/**
 * A Tmall-supermarket goods item: its price after coupon, commission rate and coupon value, all in
 * the server's text form.
 */
public class TMCSGoodsEntity {
    private String actualPrice;
    private String commissionRate;
    private String couponPrice;

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }
}
