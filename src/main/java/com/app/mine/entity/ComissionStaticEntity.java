/*
 * Holds five int totals grouped by period (today, yesterday, this month, last month and a
 * lastMonthSettle figure), and a nested param that carries one content string for the request. The
 * accessors only read or write the public fields.
 */
package com.app.mine.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class ComissionStaticEntity implements Serializable {

    /**
     * Each total is 0 until set. Nothing ties lastMonthSettle to lastMonth or checks any value
     * against another.
     */
    public int lastMonth;
    public int lastMonthSettle;
    public int thisMonth;
    public int today;
    public int yesterday;

    public int getLastMonth() {
        return lastMonth;
    }

    public int getLastMonthSettle() {
        return lastMonthSettle;
    }

    public int getThisMonth() {
        return thisMonth;
    }

    public int getToday() {
        return today;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setLastMonth(int lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setLastMonthSettle(int lastMonthSettle) {
        this.lastMonthSettle = lastMonthSettle;
    }

    public void setThisMonth(int thisMonth) {
        this.thisMonth = thisMonth;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    /**
     * Its only request value is content, which stays null until set.
     */
    public static class param extends RequestParams {
        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
