package com.netease.nim.uikit.impl.provider;

/** Robot accounts. The IM service the app is built on here holds no robot accounts. */
public class DefaultRobotInfoProvider {
    public Object getRobotByAccount(String account) {
        return null;
    }
}
