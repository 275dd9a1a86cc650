package app.fee;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the system location service is on (GPS or network provider).
 */
public class LocationServiceUtils {
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
