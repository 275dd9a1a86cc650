/*
 * Describes one red envelope and its task as public fields, with a getter and setter for each and
 * no further logic. Counts and amounts are ints, while status, schedule and task dates are
 * strings, so any parsing or comparison happens in the caller. Numeric fields start at zero and
 * strings at null until they are assigned.
 */
package com.app.mine.entity;

/**
 * 抢红包实体类
 */

public class RedpacEntity {

    public String serviceTime;
    public String content;
    /**
     * sendStatus and taskStatus are Strings, while type and getStatus are ints, so status checks
     * must use equals for the former and == for the latter.
     */
    public String sendStatus;
    /**
     * redNum and receiveNum are independent ints. Nothing here stops receiveNum from exceeding
     * redNum, and nothing keeps surplusMoney in step with redMoney.
     */
    public int redNum;
    public int type;
    public String createTime;
    /**
     * redMoney, surplusMoney and moneyType are stored as given, with no unit conversion or bounds
     * check in this class.
     */
    public int redMoney;
    public String id;
    public String taskName;
    /**
     * Because the field is named getStatus, its accessors are getGetStatus and setGetStatus, and
     * the JavaBeans property name derived from them is getStatus.
     */
    public int getStatus;
    /**
     * sendType and sendTime are set separately, and nothing here fills sendTime from sendType.
     */
    public int sendType;
    public int moneyType;
    /**
     * serviceTimeLong is independent of the String serviceTime, so updating one leaves the other
     * as it was.
     */
    public long serviceTimeLong;
    public String updateTime;
    public String orderTaskId;
    public int receiveNum;
    public int surplusMoney;

    public String sendHour;//发放时间点
    public String sendTime;//发放时间名称－根据sendType
    /**
     * sendBeginDate and sendEndDate are plain strings, and nothing here checks that the begin date
     * comes before the end date.
     */
    public String sendBeginDate;//指定日期-起始日期
    public String sendEndDate;//指定日期－结束日期
    public String taskStatus;//任务是否终止或拒绝
    public String taskBeginTime;//任务开始时间
    public String taskEndTime;//任务结束时间
    public String taskDesc;//任务详情

    public String getServiceTime() {
        return serviceTime;
    }

    public String getContent() {
        return content;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public int getRedNum() {
        return redNum;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getRedMoney() {
        return redMoney;
    }

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Returns the int getStatus field. Unlike getSendStatus and getTaskStatus, which return
     * Strings, it returns a numeric status.
     */
    public int getGetStatus() {
        return getStatus;
    }

    public int getSendType() {
        return sendType;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getOrderTaskId() {
        return orderTaskId;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public int getSurplusMoney() {
        return surplusMoney;
    }

    public String getSendHour() {
        return sendHour;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSendBeginDate() {
        return sendBeginDate;
    }

    public String getSendEndDate() {
        return sendEndDate;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTaskBeginTime() {
        return taskBeginTime;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public String getTaskDesc() {
        return taskDesc;
    }


    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRedMoney(int redMoney) {
        this.redMoney = redMoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setGetStatus(int getStatus) {
        this.getStatus = getStatus;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setOrderTaskId(String orderTaskId) {
        this.orderTaskId = orderTaskId;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public void setSurplusMoney(int surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public void setSendHour(String sendHour) {
        this.sendHour = sendHour;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendBeginDate(String sendBeginDate) {
        this.sendBeginDate = sendBeginDate;
    }

    public void setSendEndDate(String sendEndDate) {
        this.sendEndDate = sendEndDate;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskBeginTime(String taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }
}
