// Stand-in for the Alibaba login SDK's KernelContext (sign-in service): the host app's identity.
package com.ali.auth.third.core.context;

import android.app.Application;

public final class KernelContext {
    /** The host app's package name: the running application's, or the last one the SDK was given. */
    public static volatile String packageName = currentPackageName();

    private KernelContext() {
    }

    private static String currentPackageName() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? ((Application) app).getPackageName() : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
