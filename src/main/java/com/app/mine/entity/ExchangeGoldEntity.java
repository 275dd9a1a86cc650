/*
 * Holds exchange figures as public fields with plain accessors: int flags and limits plus one
 * float money amount. Unlike the entities in this package that pair with a param class, it does
 * not implement Serializable.
 */
package com.app.mine.entity;

public class ExchangeGoldEntity {

    /**
     * enable is a plain int with no named values, and 0 is also what it reads when never set.
     */
    public int enable;
    public int exchangeGoldNum;
    public int exchangeLimitMoney;
    /**
     * exchangeMoney is the only float, so it can hold fractions that the int fields cannot.
     * Comparing it with exchangeLimitMoney or hadExchangeMoney mixes float and int.
     */
    public float exchangeMoney;
    public int hadExchangeMoney;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getExchangeGoldNum() {
        return exchangeGoldNum;
    }

    public void setExchangeGoldNum(int exchangeGoldNum) {
        this.exchangeGoldNum = exchangeGoldNum;
    }

    public int getExchangeLimitMoney() {
        return exchangeLimitMoney;
    }

    public void setExchangeLimitMoney(int exchangeLimitMoney) {
        this.exchangeLimitMoney = exchangeLimitMoney;
    }

    public float getExchangeMoney() {
        return exchangeMoney;
    }

    public void setExchangeMoney(float exchangeMoney) {
        this.exchangeMoney = exchangeMoney;
    }

    public int getHadExchangeMoney() {
        return hadExchangeMoney;
    }

    public void setHadExchangeMoney(int hadExchangeMoney) {
        this.hadExchangeMoney = hadExchangeMoney;
    }
}
