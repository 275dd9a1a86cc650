/*
 * Holds one earnings row as public fields with plain accessors: an int buyNum and an int
 * commission next to the string values comType, pltType and userId. A nested param carries a begin
 * time and an end time for the request.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class EarningsEntity implements Serializable {
    /**
     * The explicit 0 matches Java's default for int, so an unset count and a reported zero look
     * the same.
     */
    public int buyNum = 0;
    public String comType;
    public int commission = 0;
    public String pltType;
    public String userId;

    public int getBuyNum() {
        return buyNum;
    }

    public String getComType() {
        return comType;
    }

    public int getCommission() {
        return commission;
    }

    public String getPltType() {
        return pltType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class param extends RequestParams {

        /**
         * Both bounds are kept as raw strings. Nothing here parses them, checks their format or
         * checks that begin comes before end, and either may stay null.
         */
        public String beginTime;
        public String endTime;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

}
