// Stand-in for the MSA device-id SDK (com.bun.miitmdid): result codes of InitSdk.
package com.bun.miitmdid.core;

public final class ErrorCode {
    /** This device has no MSA id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private ErrorCode() {
    }
}
