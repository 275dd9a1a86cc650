// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk;

/** Result codes passed to onFailed / onResult. */
public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_EPASSWORD = 302;
    public static final int RES_FORBIDDEN = 403;
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EPARAM = 414;
    public static final int RES_ENOTLOGIN = 416;
    public static final int RES_EXIST = 417;
    public static final int RES_TEAM_ENACCESS = 802;
    public static final int RES_NOT_IN_TEAM = 804;
    public static final int RES_TEAM_LIMIT = 806;
    public static final int RES_TEAM_APPLY_SUCCESS = 808;
    public static final int RES_TEAM_ALREADY_IN = 809;
    public static final int RES_TEAM_INVITE_SUCCESS = 810;
    public static final int RES_IN_BLACK_LIST = 7101;
    public static final int RES_EXCEPTION = 1000;

    private ResponseCode() {
    }
}
