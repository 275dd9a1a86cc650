// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.msg.model;

/** Which way a history query runs from its anchor. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
