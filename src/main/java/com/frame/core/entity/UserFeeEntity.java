/*
 * Mutable bean whose fields are public and also reachable through plain getters and setters, so
 * both paths read and write the same values. Money figures are held as strings, and the type and
 * percentage fields as ints.
 */
package com.frame.core.entity;

import java.io.Serializable;

/** The price and settlement figures worked out for one goods item at the user's level. */
public class UserFeeEntity implements Serializable {

  /**
   * Amounts are strings, so callers must parse them before any arithmetic and handle null.
   */
  public String actualPrice;
  public String commissionRate;
  public String couponPrice;
  public String goodsSalePrice;
  public String platformSaveMoney;
  /** 0 or 1: the sign of the sale price against the rebate. */
  public int priceSaleType;
  /**
   * An int, so only whole percentages can be held.
   */
  public int settlePercent;
  public String settlePriceDesc;
  public String settleStep1Money;
  public String settleStep2Money;
  /**
   * Defaults to 0 until set, which looks the same as an explicit 0.
   */
  public int settleType;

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

  public String getGoodsSalePrice() {
    return goodsSalePrice;
  }

  public void setGoodsSalePrice(String goodsSalePrice) {
    this.goodsSalePrice = goodsSalePrice;
  }

  public String getPlatformSaveMoney() {
    return platformSaveMoney;
  }

  public void setPlatformSaveMoney(String platformSaveMoney) {
    this.platformSaveMoney = platformSaveMoney;
  }

  /**
   * Returns the raw int; nothing here restricts it to 0 or 1.
   */
  public int getPriceSaleType() {
    return priceSaleType;
  }

  public void setPriceSaleType(int priceSaleType) {
    this.priceSaleType = priceSaleType;
  }

  public int getSettlePercent() {
    return settlePercent;
  }

  public void setSettlePercent(int settlePercent) {
    this.settlePercent = settlePercent;
  }

  public String getSettlePriceDesc() {
    return settlePriceDesc;
  }

  public void setSettlePriceDesc(String settlePriceDesc) {
    this.settlePriceDesc = settlePriceDesc;
  }

  public String getSettleStep1Money() {
    return settleStep1Money;
  }

  public void setSettleStep1Money(String settleStep1Money) {
    this.settleStep1Money = settleStep1Money;
  }

  public String getSettleStep2Money() {
    return settleStep2Money;
  }

  public void setSettleStep2Money(String settleStep2Money) {
    this.settleStep2Money = settleStep2Money;
  }

  public int getSettleType() {
    return settleType;
  }

  public void setSettleType(int settleType) {
    this.settleType = settleType;
  }
}
