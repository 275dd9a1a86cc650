/*
 * Parameter object for H5 page extras, adding server, payload, type, price, single and multiple
 * order id and pay-type fields to PasswordParms. Every field is public and also has a plain getter
 * and setter, so it can be read or written either way.
 */
package com.frame.core.entity;

/**
 * @description: h5附加参数实体
 */
public class ExtraH5Parm extends PasswordParms {
    public String serverID;
    public String data;
    public String type;
    public String goodsPrice;
    public String orderId;
    public int payType;
    /**
     * Kept separate from orderId; the shown code does not combine or split them.
     */
    public String orderIds;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * An int that defaults to 0 when it is never set.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
