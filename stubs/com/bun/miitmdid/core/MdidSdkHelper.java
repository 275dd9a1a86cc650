// Stand-in for the MSA device-id SDK (com.bun.miitmdid): the reflective entry point.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Answers as a device without the MSA service: the result is
 * {@link ErrorCode#INIT_ERROR_DEVICE_NOSUPPORT} and the listener is not called, since there is no
 * id supplier to hand over.
 */
public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
