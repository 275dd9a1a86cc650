package com.app.chat.nim.reminder;

import java.util.ArrayList;
import java.util.List;

/** Unread counts shown as dots: item 0 the conversations, item 1 the contacts (friend requests). */
public class ReminderManager {
    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    public static final int SESSION = 0;
    public static final int CONTACT = 1;

    private static final ReminderManager INSTANCE = new ReminderManager();
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();
    private final ReminderItem session = new ReminderItem(SESSION);

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        session.setUnread(unreadNum);
        for (UnreadNumChangedCallback cb : new ArrayList<>(callbacks)) {
            cb.onUnreadNumChanged(session);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (!callbacks.contains(cb)) callbacks.add(cb);
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        callbacks.remove(cb);
    }
}
