/*
 * Keeps OnlineStateChangeObserver objects and passes each set of changed accounts to all of them.
 * Registration is synchronized, null and duplicate registrations are ignored, and notification
 * loops over a copy of the list.
 */
package com.netease.nim.uikit.api.model.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Hands online-state changes on to the registered observers. */
public class OnlineStateChangeObservable {
    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver o, boolean register) {
        if (o == null) return;
        if (register) {
            if (!observers.contains(o)) observers.add(o);
        } else {
            observers.remove(o);
        }
    }

    public synchronized void notifyOnlineStateChange(Set<String> accounts) {
        // The copy lets an observer unregister itself during its callback.
        for (OnlineStateChangeObserver o : new ArrayList<>(observers)) o.onlineStateChange(accounts);
    }
}
