// Stand-in for Umeng push's Xiaomi channel receiver (org.android.agoo.xiaomi): registration only.
package org.android.agoo.xiaomi;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Hands Mi push events to Umeng's push. No Mi token is ever issued on this host, so a register
 * result carries none and a pass-through message has nowhere further to go.
 */
public class MiPushBroadcastReceiver extends PushMessageReceiver {
    private String token;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // the Xiaomi channel is not connected to the Umeng push service here
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (message != null && message.getResultCode() == 0 && !message.getCommandArguments().isEmpty()) {
            token = message.getCommandArguments().get(0);
        }
    }

    /** The Mi registration id from the last successful register result, or null. */
    public String getToken() {
        return token;
    }
}
