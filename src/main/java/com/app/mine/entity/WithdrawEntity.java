/*
 * Holds withdrawal-related values as public fields, plus a nested param type that carries the
 * values of a withdrawal request. Almost every accessor just stores or returns its field. The two
 * exceptions are getSumMax and getSumMin, which substitute defaults for null or empty values, so
 * code that reads those two fields directly can see null where the getters would give a number
 * string. Most amounts are Strings, so any parsing or arithmetic is left to the caller.
 */
package com.app.mine.entity;

import android.text.TextUtils;

import com.frame.core.entity.PasswordParms;

import java.io.Serializable;

public class WithdrawEntity implements Serializable{
    public String prompt;
    public String outMoney;
    public String thisMonthSettleMoney;
    public String lastMonthSettleMoney;
    public String noSettleMoney;
    public String charge;
    public String extractStatus;
    public String extractWay;
    public String cause;
    public String autoSumMax;
    public String sumMultiple;
    /**
     * userStatus and userBalance are the only int fields; every other amount and count is a
     * String. An unset userBalance therefore reads as 0, while an unset String amount reads as
     * null.
     */
    public int userStatus;
    public int userBalance;
    public String sumMax;
    public String sumMin;
    public String remark;
    public String serviceTime;
    public String applyNumDay;
    public String applyNumMonth;
    public String jsDateMonth;
    public String jsPattern;
    public String status;
    public String statusName;
    public String createTime;
    /**
     * extractType starts as "2" on every new instance. It stays non-null until a setter call or a
     * direct write replaces it, possibly with null.
     */
    public String extractType="2";

    public String extractApplyStatus;

    public String getExtractApplyStatus() {
        return extractApplyStatus;
    }

    public void setExtractApplyStatus(String extractApplyStatus) {
        this.extractApplyStatus = extractApplyStatus;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * Returns the restrict field, which is declared just below these accessors; field order does
     * not matter to methods in Java.
     */
    public WithdrawPriceEntity getRestrict() {
        return restrict;
    }

    public void setRestrict(WithdrawPriceEntity restrict) {
        this.restrict = restrict;
    }

    public WithdrawPriceEntity restrict;

    public String getAutoSumMax() {
        return autoSumMax;
    }

    public void setAutoSumMax(String autoSumMax) {
        this.autoSumMax = autoSumMax;
    }

    public String getSumMultiple() {
        return sumMultiple;
    }

    public void setSumMultiple(String sumMultiple) {
        this.sumMultiple = sumMultiple;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(int userBalance) {
        this.userBalance = userBalance;
    }

    public String getSumMax() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case yields
        // "10". A blank string such as " " is not empty and is returned as is, and the stored
        // field is never changed here.
        if(TextUtils.isEmpty(sumMax)){
            return "10";
        }
        return sumMax;
    }

    public void setSumMax(String sumMax) {
        this.sumMax = sumMax;
    }

    public String getSumMin() {
        // Same substitution as getSumMax, with a default of "0". For example, sumMin null or ""
        // gives "0", while "5" is returned unchanged.
        if(TextUtils.isEmpty(sumMin)){
            return "0";
        }
        return sumMin;
    }

    /**
     * Setting null or "" here is allowed, and the default appears only on the next getSumMin call.
     */
    public void setSumMin(String sumMin) {
        this.sumMin = sumMin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getApplyNumDay() {
        return applyNumDay;
    }

    public void setApplyNumDay(String applyNumDay) {
        this.applyNumDay = applyNumDay;
    }

    public String getApplyNumMonth() {
        return applyNumMonth;
    }

    public void setApplyNumMonth(String applyNumMonth) {
        this.applyNumMonth = applyNumMonth;
    }

    public String getJsDateMonth() {
        return jsDateMonth;
    }

    public void setJsDateMonth(String jsDateMonth) {
        this.jsDateMonth = jsDateMonth;
    }

    public String getJsPattern() {
        return jsPattern;
    }

    public void setJsPattern(String jsPattern) {
        this.jsPattern = jsPattern;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExtractWay() {
        return extractWay;
    }

    public void setExtractWay(String extractWay) {
        this.extractWay = extractWay;
    }

    /**
     * Returns "2" on a fresh instance because of the field initializer.
     */
    public String getExtractType() {
        return extractType;
    }

    public void setExtractType(String extractType) {
        this.extractType = extractType;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getExtractStatus() {
        return extractStatus;
    }

    public void setExtractStatus(String extractStatus) {
        this.extractStatus = extractStatus;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public String getThisMonthSettleMoney() {
        return thisMonthSettleMoney;
    }

    public void setThisMonthSettleMoney(String thisMonthSettleMoney) {
        this.thisMonthSettleMoney = thisMonthSettleMoney;
    }

    public String getLastMonthSettleMoney() {
        return lastMonthSettleMoney;
    }

    public void setLastMonthSettleMoney(String lastMonthSettleMoney) {
        this.lastMonthSettleMoney = lastMonthSettleMoney;
    }

    public String getNoSettleMoney() {
        return noSettleMoney;
    }

    public void setNoSettleMoney(String noSettleMoney) {
        this.noSettleMoney = noSettleMoney;
    }


    /**
     * param is a separate request type built on PasswordParms. Its outMoney field is distinct from
     * the outer class's outMoney, so filling one does not fill the other.
     */
    public static class param extends PasswordParms{

        /**
         * All four request values are Strings and none is checked here, so outMoney is kept in
         * whatever text form the caller gives.
         */
        public String outMoney;
        public String payType;
        public String name;
        public String alipay;

        public String getOutMoney() {
            return outMoney;
        }

        public void setOutMoney(String outMoney) {
            this.outMoney = outMoney;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }
    }
}
