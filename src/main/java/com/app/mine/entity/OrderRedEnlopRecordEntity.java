/*
 * Carries one red-envelope record as public fields, each with a plain getter and setter and no
 * other logic. Every field can be read or written directly or through its accessor, and both paths
 * see the same value. Strings start as null and numbers start at zero until they are set.
 */
package com.app.mine.entity;

public class OrderRedEnlopRecordEntity {

    /**
     * id and orderRedPackId are both Strings with no format check, so any value is stored as
     * given, including null or empty.
     */
    public String id;
    public String userId;
    public String nickName;
    public String icon;
    public String taskName;
    public String orderRedPackId;
    /**
     * money and moneyType are separate ints, and nothing here checks money or converts it
     * according to moneyType.
     */
    public int money;
    public int moneyType;
    public String createTime;
    public String updateTime;
    /**
     * mobile and area are stored exactly as given, with no masking or validation in this class.
     */
    public String mobile;
    public String area;
    /**
     * serviceTime and serviceTimeLong are stored independently, so setting one never updates the
     * other. A caller that fills one must also fill the other if both are read later.
     */
    public String serviceTime;
    public long serviceTimeLong;
    public String redPackContent; //红包内容




    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getOrderRedPackId() {
        return orderRedPackId;
    }

    public int getMoney() {
        return money;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public String getRedPackContent() {
        return redPackContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setOrderRedPackId(String orderRedPackId) {
        this.orderRedPackId = orderRedPackId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public void setRedPackContent(String redPackContent) {
        this.redPackContent = redPackContent;
    }
}
