/*
 * Keeps a list of ContactChangedObserver objects and passes each friend-list or black-list change
 * to all of them. Registration and notification are synchronized on this object, and each notify
 * call works on a copy of the list.
 */
package com.netease.nim.uikit.api.model.contact;

import java.util.ArrayList;
import java.util.List;

/** Hands the SDK's friend and black-list changes on to the registered observers. */
public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();

    /**
     * A null observer is ignored and an observer already in the list is not added twice.
     * Unregistering one that isn't there does nothing.
     */
    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void notifyAddedOrUpdated(List<String> accounts) {
        // Looping over a copy lets an observer unregister itself during the callback without a
        // ConcurrentModificationException. The lock is held while observers run, so a callback
        // that blocks also blocks registration.
        for (ContactChangedObserver o : new ArrayList<>(observers)) o.onAddedOrUpdatedFriends(accounts);
    }

    public synchronized void notifyDelete(List<String> accounts) {
        for (ContactChangedObserver o : new ArrayList<>(observers)) o.onDeletedFriends(accounts);
    }

    public synchronized void notifyAddToBlackList(List<String> accounts) {
        for (ContactChangedObserver o : new ArrayList<>(observers)) o.onAddUserToBlackList(accounts);
    }

    public synchronized void notifyRemoveFromBlackList(List<String> accounts) {
        for (ContactChangedObserver o : new ArrayList<>(observers)) o.onRemoveUserFromBlackList(accounts);
    }
}
