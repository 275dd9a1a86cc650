/*
 * Holds one row of a task ranking as ten public fields, each with a getter and setter that only
 * return or store the value. Reading a field directly and calling its getter therefore give the
 * same result.
 */
package com.app.mine.entity;

import java.io.Serializable;

public class TaskRankEntity implements Serializable {

    public int lachineTaskId;
    public int modeType;
    public String modeTypeName;
    /**
     * orderNum, regNum and settleNum are stored as given. Nothing here checks them against each
     * other or against totalReward, and any that is never set reads as 0.
     */
    public int orderNum;
    public int regNum;
    public int settleNum;
    public String taskName;
    public int totalReward;
    /**
     * userId is a String, so an unset user reads as null rather than 0, unlike the int counters
     * above.
     */
    public String userId;
    public String userName;

    public int getLachineTaskId() {
        return lachineTaskId;
    }

    public int getModeType() {
        return modeType;
    }

    public String getModeTypeName() {
        return modeTypeName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getRegNum() {
        return regNum;
    }

    public int getSettleNum() {
        return settleNum;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setLachineTaskId(int lachineTaskId) {
        this.lachineTaskId = lachineTaskId;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setModeTypeName(String modeTypeName) {
        this.modeTypeName = modeTypeName;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setRegNum(int regNum) {
        this.regNum = regNum;
    }

    public void setSettleNum(int settleNum) {
        this.settleNum = settleNum;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTotalReward(int totalReward) {
        this.totalReward = totalReward;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
