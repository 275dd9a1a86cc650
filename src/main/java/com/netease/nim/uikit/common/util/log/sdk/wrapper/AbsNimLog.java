package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/** The UI kit's log: tagged debug and info lines. */
public class AbsNimLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
