package app.alarm.storage.local;

import android.content.Context;

/**
 * A task that loads the given notification store and then saves it.
 */
public class NotificationStoreTask implements Runnable {
    public final LocalNotificationStore manager;
    public final Context appContext;

    public NotificationStoreTask(LocalNotificationStore store,
                                         Context context) {
        manager = store;
        appContext = context;
    }

    @Override
    public void run() {
        // Load must come before save; both run on whichever thread executes this task.
        LocalNotificationStore.load(manager, appContext);
        manager.save(appContext);
    }
}
