package com.netease.nim.uikit.business.contact.core.model;

import java.io.Serializable;

/** Something a contact list shows: a friend or a team. */
public interface IContact extends Serializable {
    interface Type {
        int Friend = 0x1;
        int Team = 0x2;
        int TeamMember = 0x3;
    }

    String getContactId();

    int getContactType();

    String getDisplayName();
}
