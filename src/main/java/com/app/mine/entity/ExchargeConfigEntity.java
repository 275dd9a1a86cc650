/*
 * Stores seven settings as raw strings from the setters and converts them on every read. Gold max,
 * gold min, gold status, gold value and today money are read as int, money value as float, and
 * money status as the stored string. Setters and getters can be called in any order.
 */
package com.app.mine.entity;

// Values arrive as strings; the numeric getters return 0 when a value is missing or not a number.
public class ExchargeConfigEntity {

    private String goldMax;
    private String goldMin;
    private String goldStatus;
    private String goldValue;
    private String moneyStatus;
    private String moneyValue;
    private String todayMoney;

    public int getGoldMax() {
        try{
            // Integer.valueOf throws on null, on decimals such as "12.5" and on values past int
            // range such as "3000000000", so each of these reads as 0.
            return Integer.valueOf(goldMax);
        }catch (Exception e){
            return 0;
        }
    }

    public void setGoldMax(String goldMax) {
        this.goldMax = goldMax;
    }

    public int getGoldMin() {
        try{
            return Integer.valueOf(goldMin);
        }catch (Exception e){
            return 0;
        }
    }

    public void setGoldMin(String goldMin) {
        this.goldMin = goldMin;
    }

    public int getGoldStatus() {
        try{
            return Integer.valueOf(goldStatus);
        }catch (Exception e){
            return 0;
        }
    }

    public void setGoldStatus(String goldStatus) {
        this.goldStatus = goldStatus;
    }

    public int getGoldValue() {
        try{
            return  Integer.valueOf(goldValue);
        }catch (Exception e){
            return 0;
        }
    }

    public void setGoldValue(String goldValue) {
        this.goldValue = goldValue;
    }

    public String getMoneyStatus() {
        // Unlike goldStatus, this is returned unparsed and may be null.
        return moneyStatus;
    }

    public void setMoneyStatus(String moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    public float getMoneyValue() {
        try{
            // Accepts decimals, so "1.5" gives 1.5f. A null value throws NullPointerException,
            // which the catch also turns into 0.
            return  Float.parseFloat(moneyValue);
        }catch (Exception e){
            return 0;
        }
    }

    public void setMoneyValue(String moneyValue) {
        this.moneyValue = moneyValue;
    }

    public int getTodayMoney() {
        try{
            return Integer.valueOf(todayMoney);
        }catch (Exception e){
            return 0;
        }
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }
}
