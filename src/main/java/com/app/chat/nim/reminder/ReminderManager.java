package com.app.chat.nim.reminder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;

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
    private final ReminderItem contact = new ReminderItem(CONTACT);
    /** The IM's unread system messages (friend requests) are the contacts' count. */
    private final Observer<Integer> systemUnread = this::updateContactUnreadNum;

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        session.setUnread(unreadNum);
        notifyChanged(session);
    }

    public void updateContactUnreadNum(int unreadNum) {
        contact.setUnread(unreadNum);
        notifyChanged(contact);
    }

    private void notifyChanged(ReminderItem item) {
        for (UnreadNumChangedCallback cb : new ArrayList<>(callbacks)) {
            cb.onUnreadNumChanged(item);
        }
    }

    /** A new callback hears the friend requests waiting now, then each change. */
    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (!callbacks.contains(cb)) callbacks.add(cb);
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(systemUnread, true);
        updateContactUnreadNum(NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock());
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        callbacks.remove(cb);
    }
}
