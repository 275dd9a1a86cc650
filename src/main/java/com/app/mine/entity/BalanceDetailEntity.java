/*
 * Holds one record of an account balance change as plain decoded data, plus a nested param class
 * that carries the filter and paging values for requesting such records. Every field is public,
 * and each getter or setter only reads or writes it, so code may use the fields directly with the
 * same effect. Amounts are ints and times are kept as unparsed strings.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so renaming, retyping or adding fields changes
 * the default serialized form, and objects written before such a change may fail to read back.
 */
public class BalanceDetailEntity implements Serializable {
    /**
     * Int fields left unset read as 0, so a zero here cannot be told apart from a value that never
     * arrived.
     */
    public int reckon;
    public String createTime;
    public int changeType;
    public String updateTime;
    public String changeCodeName;
    public String remark;
    public String pltType;
    public String orderId;
    public String userId;
    public String changeCode;
    /**
     * The before and after balances are stored as given. Nothing here computes them from
     * changeMoney or feeMoney, or checks that the figures agree.
     */
    public int beforeAccount;
    public int afterAccount;
    public int feeMoney;
    public int changeMoney;
    public String orderSunSn;

    public int getAfterAccount() {
        return afterAccount;
    }

    public void setAfterAccount(int afterAccount) {
        this.afterAccount = afterAccount;
    }

    public int getBeforeAccount() {
        return beforeAccount;
    }

    public void setBeforeAccount(int beforeAccount) {
        this.beforeAccount = beforeAccount;
    }

    public String getChangeCode() {
        return changeCode;
    }

    public void setChangeCode(String changeCode) {
        this.changeCode = changeCode;
    }

    public String getChangeCodeName() {
        return changeCodeName;
    }

    public void setChangeCodeName(String changeCodeName) {
        this.changeCodeName = changeCodeName;
    }

    public int getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(int changeMoney) {
        this.changeMoney = changeMoney;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(int feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSunSn() {
        return orderSunSn;
    }

    public void setOrderSunSn(String orderSunSn) {
        this.orderSunSn = orderSunSn;
    }

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public int getReckon() {
        return reckon;
    }

    public void setReckon(int reckon) {
        this.reckon = reckon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Request values: changeCode is carried as a plain string, and pageIndex starts at 0 unless
     * set. Nothing checks either for range or format.
     */
    public static class param extends RequestParams {
        public String changeCode;
        public int pageIndex;
        /**
         * Defaults to 10 and has no accessor, so the public field is the only way to change it.
         */
        public int pageSize = 10;

        public String getChangeCode() {
            return changeCode;
        }

        public void setChangeCode(String changeCode) {
            this.changeCode = changeCode;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }


}
