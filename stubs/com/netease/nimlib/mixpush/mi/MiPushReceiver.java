// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.mixpush.mi;

import android.content.Context;

/**
 * Relay of the Xiaomi push channel's callbacks. No maker push service reaches this machine, so the
 * relay takes the callbacks and has nothing to forward them to.
 */
public class MiPushReceiver {
    public void onCommandResult(Context context, Object message) {
    }

    public void onNotificationMessageArrived(Context context, Object message) {
    }

    public void onNotificationMessageClicked(Context context, Object message) {
    }

    public void onReceivePassThroughMessage(Context context, Object message) {
    }

    public void onReceiveRegisterResult(Context context, Object message) {
    }
}
