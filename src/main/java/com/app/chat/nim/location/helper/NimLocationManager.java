/*
 * The manager is itself the AMap client's listener. It forwards each result to the
 * NimLocationListener given at construction, turning an AMapLocation into a NimLocation that holds
 * only the coordinates, city and district.
 */
package com.app.chat.nim.location.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.chat.nim.location.model.NimLocation;

/**
 * The user's place from the AMap location client: requestOne asks for one fix, which reaches the
 * listener (null when the fix fails); stop ends the request.
 */
public class NimLocationManager implements AMapLocationListener {
    public interface NimLocationListener {
        void onLocationChanged(NimLocation location);
    }

    private final NimLocationListener listener;
    private final AMapLocationClient client;

    public NimLocationManager(Context context, NimLocationListener listener) {
        this.listener = listener;
        // The application context keeps the client from holding on to the caller's Activity.
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(this);
    }

    public void requestOne() {
        // The once option is set anew on each request, so each call asks for a single fix rather
        // than continuous updates.
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A non-zero error code marks a failed fix, and the caller gets null rather than a
        // location with unusable coordinates.
        if (location == null || location.getErrorCode() != 0) {
            listener.onLocationChanged(null);
            return;
        }
        listener.onLocationChanged(new NimLocation(location.getLatitude(), location.getLongitude(),
                location.getCity(), location.getDistrict()));
    }
}
