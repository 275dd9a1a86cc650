// Stand-in for the MSA device-id SDK (com.bun.miitmdid): the direct entry point.
package com.bun.miitmdid.core;

import android.content.Context;

/** Answers as a device without the MSA service: InitSdk reports "not supported" and hands out no ids. */
public class MdidSdk {
    public MdidSdk() {
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }
}
