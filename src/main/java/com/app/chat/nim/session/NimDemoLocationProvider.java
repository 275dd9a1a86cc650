package com.app.chat.nim.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.nim.uikit.api.model.main.LocationProvider;

/** Shows a location message's place in a maps app. The app offers no place picker. */
public class NimDemoLocationProvider implements LocationProvider {
    @Override
    public void requestLocation(Context context, Callback callback) {
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address)));
        context.startActivity(intent);
    }
}
