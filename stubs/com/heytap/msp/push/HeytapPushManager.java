// Stand-in for the OPPO (HeyTap) push SDK's HeytapPushManager: registration only, never a token.
package com.heytap.msp.push;

import android.content.Context;

/** No OPPO push service is present: init records the context and no registration id ever comes. */
public final class HeytapPushManager {
    private static Context context;
    private static boolean debug;

    private HeytapPushManager() {
    }

    public static void init(Context ctx, boolean needLog) {
        context = ctx == null ? null : ctx.getApplicationContext();
        debug = needLog;
    }

    /** OPPO push is never supported on this host. */
    public static boolean isSupportPush() {
        return false;
    }

    /** No token has been issued. */
    public static String getRegisterID() {
        return null;
    }
}
