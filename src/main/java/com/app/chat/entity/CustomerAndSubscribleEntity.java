package com.app.chat.entity;

import java.io.Serializable;

/**
 * The customer list's data: its rows are CustomerListBean.
 */
public class CustomerAndSubscribleEntity implements Serializable {

    public static class CustomerListBean implements Serializable {
    }
}
