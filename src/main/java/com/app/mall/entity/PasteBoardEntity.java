/*
 * Holds a set of paste-board settings as data: three text values and two int bounds, each with a
 * getter and setter, plus an empty nested request type.
 */
package com.app.mall.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

public class PasteBoardEntity implements Serializable{

    public String emptyPaste;
    public String exclude;
    /**
     * Unlike the text fields, the two int bounds default to 0 rather than null when never set, so
     * a real 0 cannot be told apart from a missing value.
     */
    public int forceMax;
    public int forceMin;
    public String search;

    public String getEmptyPaste() {
        return emptyPaste;
    }

    public String getExclude() {
        return exclude;
    }

    public int getForceMax() {
        return forceMax;
    }

    public int getForceMin() {
        return forceMin;
    }

    public String getSearch() {
        return search;
    }

    public void setEmptyPaste(String emptyPaste) {
        this.emptyPaste = emptyPaste;
    }

    public void setExclude(String exclude) {
        this.exclude = exclude;
    }

    public void setForceMax(int forceMax) {
        this.forceMax = forceMax;
    }

    public void setForceMin(int forceMin) {
        this.forceMin = forceMin;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public static class param extends RequestParams {
    }
}
