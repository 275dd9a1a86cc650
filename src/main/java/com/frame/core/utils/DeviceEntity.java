/*
 * Serializable holder of app and device details, each one kept as a String, including height and
 * width. The fields are public and can also be reached through plain getters and setters, and no
 * accessor checks or converts its value.
 */
package com.frame.core.utils;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written to object streams or put into an Intent or
 * Bundle. No serialVersionUID is declared, so the runtime derives one from the class shape.
 */
public class DeviceEntity implements Serializable {
    public String app_version;
    public String device_brand;
    public String device_model;
    public String device_height;
    public String device_net;
    public String device_system;
    public String device_systemVersion;
    public String device_uuid;
    public String device_witdth;

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_height() {
        return device_height;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_net() {
        return device_net;
    }

    public String getDevice_system() {
        return device_system;
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    /**
     * This getter and setDevice_version are the accessor pair for device_systemVersion; no other
     * accessor touches that field.
     */
    public String getDevice_version() {
        return device_systemVersion;
    }

    public String getDevice_witdth() {
        return device_witdth;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_height(String device_height) {
        this.device_height = device_height;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_net(String device_net) {
        this.device_net = device_net;
    }

    public void setDevice_system(String device_system) {
        this.device_system = device_system;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public void setDevice_version(String device_systemVersion) {
        this.device_systemVersion = device_systemVersion;
    }

    public void setDevice_witdth(String device_witdth) {
        this.device_witdth = device_witdth;
    }
}
