/*
 * Stand-in for the AMap location SDK's client (com.amap.api:location is not served here). It gives
 * the fixed location of this machine that the settings name (system properties app.location.latitude,
 * app.location.longitude, app.location.city, app.location.district); with none set, a fix fails
 * (error code 4). The result comes on the main thread, as the SDK's does.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(this::deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        if (!started || listener == null) {
            return;
        }
        listener.onLocationChanged(AMapLocation.ofSettings());
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(this::deliver, option.getInterval());
        }
    }
}
