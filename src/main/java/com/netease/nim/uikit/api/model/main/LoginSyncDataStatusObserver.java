package com.netease.nim.uikit.api.model.main;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

/**
 * Tells when the IM service's data sync after login is done. The IM service here holds its data
 * at once after login, so a waiting observer hears of it on the next turn of the main looper.
 */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /** Returns whether the sync is already done; the observer is told once either way. */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        new Handler(Looper.getMainLooper()).post(() -> observer.onEvent(null));
        return true;
    }
}
