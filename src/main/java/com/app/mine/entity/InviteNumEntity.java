/*
 * Holds seven int figures as public fields with plain accessors: an invalid count plus three
 * count-and-money pairs, for new orders, new registrations and new settlements. It is not
 * Serializable and has no param class.
 */
package com.app.mine.entity;

public class InviteNumEntity {

    /**
     * Each value is 0 until set, and nothing here relates a count to its money sum. A pair can
     * therefore disagree, for example newOrderNum 0 with newOrderMoneySum 5.
     */
    public int invalidNum;
    public int newOrderMoneySum;
    public int newOrderNum;
    public int newRegMoneySum;
    public int newRegNum;
    public int newSettleMoneySum;
    public int newSettleNum;

    public int getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }

    public int getNewOrderMoneySum() {
        return newOrderMoneySum;
    }

    public void setNewOrderMoneySum(int newOrderMoneySum) {
        this.newOrderMoneySum = newOrderMoneySum;
    }

    public int getNewOrderNum() {
        return newOrderNum;
    }

    public void setNewOrderNum(int newOrderNum) {
        this.newOrderNum = newOrderNum;
    }

    public int getNewRegMoneySum() {
        return newRegMoneySum;
    }

    public void setNewRegMoneySum(int newRegMoneySum) {
        this.newRegMoneySum = newRegMoneySum;
    }

    public int getNewRegNum() {
        return newRegNum;
    }

    public void setNewRegNum(int newRegNum) {
        this.newRegNum = newRegNum;
    }

    public int getNewSettleMoneySum() {
        return newSettleMoneySum;
    }

    public void setNewSettleMoneySum(int newSettleMoneySum) {
        this.newSettleMoneySum = newSettleMoneySum;
    }

    public int getNewSettleNum() {
        return newSettleNum;
    }

    public void setNewSettleNum(int newSettleNum) {
        this.newSettleNum = newSettleNum;
    }
}
