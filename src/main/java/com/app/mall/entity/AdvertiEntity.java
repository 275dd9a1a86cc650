/*
 * Holds one advertisement-style record as thirteen public String fields with matching getters and
 * setters, plus an empty nested request-parameter type. Nothing here checks or converts values.
 * Every field, including the commission bounds, times and counts, stays as the text it was given,
 * and any field never set is null. Implementing Serializable lets whole instances go through Java
 * serialization.
 */
package com.app.mall.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class AdvertiEntity implements Serializable{

    /**
     * Fields are public as well as exposed through getters and setters, so code may read or write
     * them either way, and both ways reach the same storage.
     */
    public String bannerImg;
    public String commissionBroadcast;
    public String commissionMax;
    public String commissionMin;
    public String content;
    /**
     * Start and end times are strings, so ordering or range checks need the caller to parse them
     * first. A plain string comparison only orders them correctly if both use one fixed-width
     * format.
     */
    public String endTime;
    public String flipNum;
    public String goodsBroadcast;
    public String goodsSource;
    public String img;
    public String skipPlate;
    public String startTime;
    public String status;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getCommissionBroadcast() {
        return commissionBroadcast;
    }

    public String getCommissionMax() {
        return commissionMax;
    }

    public String getCommissionMin() {
        return commissionMin;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlipNum() {
        return flipNum;
    }

    public String getGoodsBroadcast() {
        return goodsBroadcast;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public String getImg() {
        return img;
    }

    public String getSkipPlate() {
        return skipPlate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setCommissionBroadcast(String commissionBroadcast) {
        this.commissionBroadcast = commissionBroadcast;
    }

    public void setCommissionMax(String commissionMax) {
        this.commissionMax = commissionMax;
    }

    public void setCommissionMin(String commissionMin) {
        this.commissionMin = commissionMin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlipNum(String flipNum) {
        this.flipNum = flipNum;
    }

    public void setGoodsBroadcast(String goodsBroadcast) {
        this.goodsBroadcast = goodsBroadcast;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSkipPlate(String skipPlate) {
        this.skipPlate = skipPlate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Adds nothing to RequestParams, so a request built from it carries only what the base type
     * defines.
     */
    public static class param extends RequestParams {
    }
}
