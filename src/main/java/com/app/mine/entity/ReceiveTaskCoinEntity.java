/*
 * Holds one task-reward record as public fields with matching getters and setters and no logic of
 * its own. int fields default to zero and String fields to null until they are set, so an unset
 * reward or times reads as zero.
 */
package com.app.mine.entity;

public class ReceiveTaskCoinEntity {

    /**
     * taskCode and taskDetailCode are separate strings, and the class does not check that one
     * belongs to the other.
     */
    public String taskCode;
    public String createTime;
    public int id;
    /**
     * taskDate, createTime and updateTime are kept as strings, so any parsing or comparison is
     * left to the caller.
     */
    public String taskDate;
    public String userId;
    /**
     * reward, status and times are plain ints with no range check, so negative or zero values are
     * stored as given.
     */
    public int reward;
    /**
     * serviceTime and serviceTimeLong sit side by side with nothing linking them, so writing one
     * leaves the other unchanged.
     */
    public String serviceTime;
    public long serviceTimeLong;
    public String taskDetailCode;
    public String updateTime;
    public int status;
    public int times;

    public String getTaskCode() {
        return taskCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public String getUserId() {
        return userId;
    }

    public int getReward() {
        return reward;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public String getTaskDetailCode() {
        return taskDetailCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTimes() {
        return times;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setTaskDetailCode(String taskDetailCode) {
        this.taskDetailCode = taskDetailCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
