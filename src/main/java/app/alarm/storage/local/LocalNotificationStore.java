package app.alarm.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders set on this device, one LocalNotificationRecord each, kept as a JSON array in the
 * app's SharedPreferences.
 */
public class LocalNotificationStore {
    private static final String PREFS = "local_notification_store";
    private static final String KEY = "records";

    public final List<LocalNotificationRecord> records = new ArrayList<>();

    /** Replaces what the store holds with what was last saved. */
    public static void load(LocalNotificationStore store, Context context) {
        String json = prefs(context).getString(KEY, null);
        store.records.clear();
        if (json != null) {
            List<LocalNotificationRecord> saved = new Gson().fromJson(json, new TypeToken<List<LocalNotificationRecord>>() {}.getType());
            if (saved != null) store.records.addAll(saved);
        }
    }

    public void save(Context context) {
        prefs(context).edit().putString(KEY, new Gson().toJson(records)).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
