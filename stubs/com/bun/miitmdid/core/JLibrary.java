// Stand-in for the MSA device-id SDK (com.bun.miitmdid): native-library loader of the SDK.
package com.bun.miitmdid.core;

import android.content.Context;

/** The SDK's native part is absent here, so there is nothing to load. */
public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
