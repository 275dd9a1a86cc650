// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.friend.constant;

/** How a friend request is made: added at once, or asked and waiting for an answer. */
public enum VerifyType {
    DIRECT_ADD((byte) 1), VERIFY_REQUEST((byte) 2);

    private final byte value;

    VerifyType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
