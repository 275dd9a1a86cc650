/*
 * Keeps a list of user-info observers, adding one with register true and removing it with false,
 * ignoring null and duplicates, and passes each changed account list to every observer while
 * holding this object's lock.
 */
package com.netease.nim.uikit.api.model.user;

import java.util.ArrayList;
import java.util.List;

/** Hands the SDK's user-info updates on to the registered observers. */
public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void notifyUserInfoChanged(List<String> accounts) {
        // A copy is iterated so an observer may unregister itself during the callback.
        for (UserInfoObserver o : new ArrayList<>(observers)) o.onUserInfoChanged(accounts);
    }
}
