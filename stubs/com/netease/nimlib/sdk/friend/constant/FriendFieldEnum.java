// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.friend.constant;

/** Fields of a friend relation that can be changed. */
public enum FriendFieldEnum {
    ALIAS, EXTENSION
}
