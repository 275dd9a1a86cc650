/*
 * Adds a token and a useOs value, both Strings and null until set, to the shared RequestParams
 * values.
 */
package com.frame.core.entity;

public class UmPushConfigParams extends RequestParams {
    public String token;
    public String useOs;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUseOs() {
        return useOs;
    }

    public void setUseOs(String useOs) {
        this.useOs = useOs;
    }
}
