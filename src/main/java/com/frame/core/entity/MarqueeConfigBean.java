/*
 * Serializable holder for marquee settings: text, images, background, font, jump target, group and
 * the type and close and status flags. Fields are public with getters and setters, so the bean can
 * be filled by JSON mapping or by hand.
 */
package com.frame.core.entity;

import java.io.Serializable;

/**
 * 跑马灯
 */
public class MarqueeConfigBean implements Serializable {
    public String skipPlate;
    public String typeface;
    public String closeImg;
    public String backdrop;
    public String backdropClarity;
    public String lampTypeName;
    public String headImg;
    public String groupId;
    /**
     * Int flags default to 0 when they are never set, except where an initializer says otherwise.
     */
    public int lampType;
    public int close;
    public String content;
    /**
     * Explicitly initialised to 0, so a freshly built bean starts with status 0.
     */
    public int status = 0;

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getBackdropClarity() {
        return backdropClarity;
    }

    public void setBackdropClarity(String backdropClarity) {
        this.backdropClarity = backdropClarity;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public String getCloseImg() {
        return closeImg;
    }

    public void setCloseImg(String closeImg) {
        this.closeImg = closeImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns this so calls can be chained, for example new
     * MarqueeConfigBean().setGroupId(id).setLampType(1).
     */
    public MarqueeConfigBean setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getLampType() {
        return lampType;
    }

    /**
     * Also returns this for chaining; the other setters return void and end a chain.
     */
    public MarqueeConfigBean setLampType(int lampType) {
        this.lampType = lampType;
        return this;
    }

    public String getLampTypeName() {
        return lampTypeName;
    }

    public void setLampTypeName(String lampTypeName) {
        this.lampTypeName = lampTypeName;
    }

    public String getSkipPlate() {
        return skipPlate;
    }

    public void setSkipPlate(String skipPlate) {
        this.skipPlate = skipPlate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }
}
