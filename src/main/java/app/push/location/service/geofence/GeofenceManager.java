/*
 * Keeps one process-wide manager, built lazily from a Context, that forwards status updates,
 * geofence clearing, received contracts and the retry delay to a GeofenceCoreImpl created at
 * construction. Callers reach it through getInstance.
 */
package app.push.location.service.geofence;

import android.content.Context;

import app.push.location.service.log.Logger;
import app.push.location.service.model.ComplaintContract;

public class GeofenceManager {

    public static volatile Object lock = new Object();
    public static volatile GeofenceManager instance = null;
    public GeofenceCore core;

    public GeofenceManager(Context appContext){
        init(appContext);
    }

    private void init(Context appContext){
        // With a null context, core stays unassigned and only a log line is written.
        if(appContext == null){
            Logger.log("GeofenceManager","context is null,init failed");
            return;
        }
        core = new GeofenceCoreImpl(appContext);
    }

    public static GeofenceManager getInstance(Context appContext){
        // The context is used only when the instance is first built; later calls ignore their
        // argument.
        if(null == instance) {
            synchronized (lock) {
                // Rechecked under the lock so threads racing on first use create only one manager.
                if (null == instance) {
                    instance = new GeofenceManager(appContext);
                }
            }
        }
        return instance;
    }

    public void updateStatus(int repeat) {
        core.updateStatus(repeat);
    }

    public void clearGeofences() {
        core.clearGeofences();
    }

    public void onGeofenceReceived(ComplaintContract contract) {
        Logger.log("GeofenceManager","recv geofence...");
        core.onGeofenceReceived(contract);
    }

    public void setRetryDelay(long delay){
        core.setRetryDelay(delay);
    }
}
