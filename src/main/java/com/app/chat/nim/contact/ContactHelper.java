package com.app.chat.nim.contact;

import android.content.Context;

import com.app.chat.nim.session.SessionHelper;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/** What a tap on a contact in the kit's lists does: it opens the chat with the contact. */
public class ContactHelper {
    public static void init() {
        NimUIKitImpl.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                SessionHelper.startP2PSession(context, account);
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                SessionHelper.startP2PSession(context, account);
            }
        });
    }
}
