/*
 * Lets the app supply location picking and map display for location messages.
 */
package com.netease.nim.uikit.api.model.main;

import android.content.Context;

/** Picks and shows locations for location messages. */
public interface LocationProvider {
    /**
     * Receives the picked point and its address text.
     */
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
