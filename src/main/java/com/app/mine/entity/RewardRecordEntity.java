/*
 * Holds one reward-payout record as public fields with getters and setters. It also nests Params,
 * a RequestParams subclass that carries an id, a type and paging values. The record class adds no
 * logic, since each accessor reads or writes its field directly. The record declares Serializable,
 * and its fields are all String or int, which standard Java serialization handles.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 *  奖励发放记录
 */
public class RewardRecordEntity  implements Serializable {

    public String userId;
    /**
     * The source fields are stored apart from userId and userName, and the class never compares or
     * links them.
     */
    public String sourceUserId;
    public String userName;
    public String createTime;
    public int lachineTaskId;
    public String modeTypeName;
    public String sourceUserIcon;
    public String sourceUserName;
    public String taskName;
    /**
     * reward is an int with no range check, and it stays zero if it is never set.
     */
    public int reward;
    public String orderNo;
    /**
     * Type codes come in two kinds: rewardType and newRewardType as strings, and modeType as an
     * int. Each has a separate Name field, and the class never maps a code to its name, so both
     * must be filled.
     */
    public String newRewardType;
    public int modeType;
    public String newRewardTypeName;
    public String rewardType;
    public String rewardTypeName;
    public String getUserId() {
        return userId;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLachineTaskId() {
        return lachineTaskId;
    }

    public String getModeTypeName() {
        return modeTypeName;
    }

    public String getSourceUserIcon() {
        return sourceUserIcon;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getReward() {
        return reward;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getNewRewardType() {
        return newRewardType;
    }

    public int getModeType() {
        return modeType;
    }

    public String getNewRewardTypeName() {
        return newRewardTypeName;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getRewardTypeName() {
        return rewardTypeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLachineTaskId(int lachineTaskId) {
        this.lachineTaskId = lachineTaskId;
    }

    public void setModeTypeName(String modeTypeName) {
        this.modeTypeName = modeTypeName;
    }

    public void setSourceUserIcon(String sourceUserIcon) {
        this.sourceUserIcon = sourceUserIcon;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setNewRewardType(String newRewardType) {
        this.newRewardType = newRewardType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setNewRewardTypeName(String newRewardTypeName) {
        this.newRewardTypeName = newRewardTypeName;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardTypeName(String rewardTypeName) {
        this.rewardTypeName = rewardTypeName;
    }

    /**
     * Params is a static nested class, so it can be built without a RewardRecordEntity. It adds
     * id, type and paging fields to whatever RequestParams supplies.
     */
    public static class Params extends RequestParams{
        public String id;
        /**
         * type is an int that defaults to zero when it is not set.
         */
        public int type;
        /**
         * pageIndex and pageSize default to zero and are not checked, so callers must set both.
         * This class does not fix whether pages count from 0 or 1.
         */
        public int pageIndex;
        public int pageSize;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
