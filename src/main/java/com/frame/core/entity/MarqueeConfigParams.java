/*
 * Request parameters that add a marquee lamp type, held as a String here, to RequestParams.
 */
package com.frame.core.entity;

/**
 * 跑马灯
 *
 */
public class MarqueeConfigParams extends RequestParams {
    public String lampType;

    public String getLampType() {
        return lampType;
    }

    public void setLampType(String lampType) {
        this.lampType = lampType;
    }
}
