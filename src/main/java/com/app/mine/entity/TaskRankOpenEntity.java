/*
 * Carries the settings of a ranking task as thirty public fields, each with a getter and setter
 * that only store or return the value. The fields fall into groups: the task's time window and
 * status, three bind flags, newcomer counts and money for orders, registrations and settlements,
 * and overall totals with their conditions. No method derives one field from another. Any
 * agreement between a total and its parts, or between the begin and end times, is left to whoever
 * fills the object.
 */
package com.app.mine.entity;

import java.io.Serializable;

public class TaskRankOpenEntity implements Serializable {

    /**
     * beginTime and endTime are kept as Strings, so no date parsing or ordering check happens
     * here.
     */
    public String beginTime;
    /**
     * The three bind fields are ints rather than booleans, and one that is never set reads as 0.
     */
    public int bindMobile;
    public int bindRelation;
    public int bindWx;
    public String endTime;
    /**
     * modeType is a String here, while the ranking row type keeps its modeType as an int, so
     * moving a value between the two needs an explicit conversion.
     */
    public String modeType;
    public String name;
    /**
     * newComer is the only boolean field and defaults to false. Its getter is named getNewComer
     * rather than isNewComer.
     */
    public boolean newComer;
    /**
     * Orders and settlements each get a count, an int condition, a money amount and a success
     * money amount. Registrations get only a count and a money amount.
     */
    public int newOrder;
    public int newOrderCondition;
    public int newOrderMoney;
    public int newOrderSuccessMoney;
    public int newReg;
    public int newRegMoney;
    public int newSettle;
    public int newSettleCondition;
    public int newSettleMoney;
    public int newSettleSuccessMoney;
    /**
     * status is a bare int with no constants defined here, and it reads as 0 when never set.
     */
    public int status;
    public String taskDesc;
    /**
     * totalMoney is stored independently; it is not summed from the order, registration and
     * settlement money fields.
     */
    public int totalMoney;
    /**
     * The total conditions are Strings while the newcomer conditions are ints, so the two kinds
     * cannot be compared without converting one side.
     */
    public String totalOrderCondition;
    public int totalOrderMoney;
    /**
     * Each total group pairs a count with a money amount and a String condition, for example
     * totalOrderNum, totalOrderMoney and totalOrderCondition.
     */
    public int totalOrderNum;
    public String totalRegCondition;
    public int totalRegMoney;
    public int totalRegNum;
    public String totalSettleCondition;
    public int totalSettleMoney;
    public int totalSettleNum;

    public String getBeginTime() {
        return beginTime;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public int getBindRelation() {
        return bindRelation;
    }

    public int getBindWx() {
        return bindWx;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getModeType() {
        return modeType;
    }

    public String getName() {
        return name;
    }

    public boolean getNewComer() {
        return newComer;
    }

    public int getNewOrder() {
        return newOrder;
    }

    public int getNewOrderCondition() {
        return newOrderCondition;
    }

    public int getNewOrderMoney() {
        return newOrderMoney;
    }

    public int getNewOrderSuccessMoney() {
        return newOrderSuccessMoney;
    }

    public int getNewReg() {
        return newReg;
    }

    public int getNewRegMoney() {
        return newRegMoney;
    }

    public int getNewSettle() {
        return newSettle;
    }

    public int getNewSettleCondition() {
        return newSettleCondition;
    }

    public int getNewSettleMoney() {
        return newSettleMoney;
    }

    public int getNewSettleSuccessMoney() {
        return newSettleSuccessMoney;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public String getTotalOrderCondition() {
        return totalOrderCondition;
    }

    public int getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public String getTotalRegCondition() {
        return totalRegCondition;
    }

    public int getTotalRegMoney() {
        return totalRegMoney;
    }

    public int getTotalRegNum() {
        return totalRegNum;
    }

    public String getTotalSettleCondition() {
        return totalSettleCondition;
    }

    public int getTotalSettleMoney() {
        return totalSettleMoney;
    }

    public int getTotalSettleNum() {
        return totalSettleNum;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setBindRelation(int bindRelation) {
        this.bindRelation = bindRelation;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setting newComer has no effect on the newcomer count or money fields, which stay independent
     * of it.
     */
    public void setNewComer(boolean newComer) {
        this.newComer = newComer;
    }

    public void setNewOrder(int newOrder) {
        this.newOrder = newOrder;
    }

    public void setNewOrderCondition(int newOrderCondition) {
        this.newOrderCondition = newOrderCondition;
    }

    public void setNewOrderMoney(int newOrderMoney) {
        this.newOrderMoney = newOrderMoney;
    }

    public void setNewOrderSuccessMoney(int newOrderSuccessMoney) {
        this.newOrderSuccessMoney = newOrderSuccessMoney;
    }

    public void setNewReg(int newReg) {
        this.newReg = newReg;
    }

    public void setNewRegMoney(int newRegMoney) {
        this.newRegMoney = newRegMoney;
    }

    public void setNewSettle(int newSettle) {
        this.newSettle = newSettle;
    }

    public void setNewSettleCondition(int newSettleCondition) {
        this.newSettleCondition = newSettleCondition;
    }

    public void setNewSettleMoney(int newSettleMoney) {
        this.newSettleMoney = newSettleMoney;
    }

    public void setNewSettleSuccessMoney(int newSettleSuccessMoney) {
        this.newSettleSuccessMoney = newSettleSuccessMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalOrderCondition(String totalOrderCondition) {
        this.totalOrderCondition = totalOrderCondition;
    }

    public void setTotalOrderMoney(int totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public void setTotalRegCondition(String totalRegCondition) {
        this.totalRegCondition = totalRegCondition;
    }

    public void setTotalRegMoney(int totalRegMoney) {
        this.totalRegMoney = totalRegMoney;
    }

    public void setTotalRegNum(int totalRegNum) {
        this.totalRegNum = totalRegNum;
    }

    public void setTotalSettleCondition(String totalSettleCondition) {
        this.totalSettleCondition = totalSettleCondition;
    }

    public void setTotalSettleMoney(int totalSettleMoney) {
        this.totalSettleMoney = totalSettleMoney;
    }

    public void setTotalSettleNum(int totalSettleNum) {
        this.totalSettleNum = totalSettleNum;
    }
}
