/*
 * Keeps one shared list of observers and calls each with the account whose history was cleared;
 * open message lists add and remove themselves.
 */
package com.netease.nim.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.List;

/** Tells open message lists that a session's history was cleared. */
public class MessageListPanelHelper {
    public interface LocalMessageObserver {
        void onClearMessages(String account);
    }

    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();
    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return INSTANCE;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) {
            // Registering the same observer twice keeps one entry, so it is called once per
            // notice.
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notifyClearMessages(String account) {
        // Iterates a copy so an observer may unregister during its callback without disturbing the
        // loop.
        for (LocalMessageObserver o : new ArrayList<>(observers)) o.onClearMessages(account);
    }
}
