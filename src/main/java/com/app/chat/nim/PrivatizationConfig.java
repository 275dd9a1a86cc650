/*
 * Supplies private-deployment settings as static methods: get builds a new ServerAddresses on each
 * call with fixed download, access and lbs values, while getAppKey and getServerAddresses return
 * null.
 */
package com.app.chat.nim;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * 私有云部署相关配置类
 * */
public class PrivatizationConfig {


    /**
     * 获取自己的appKey
     */
    public static String getAppKey() {
        return null;
    }

    /**
     * 私有云服务器地址
     */
    public static ServerAddresses get() {
        ServerAddresses serverAddresses = new ServerAddresses();
        serverAddresses.nosDownload = "imfile.example";
        serverAddresses.nosAccess = "{bucket}/{object}";
        serverAddresses.lbs = "https://imapi.example:9999/lbs/noslbs.jsp";
        return serverAddresses;
    }



    public static ServerAddresses getServerAddresses() {
        return null;
    }
}
