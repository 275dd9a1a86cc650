package com.netease.nim.uikit.business.contact.core.item;

import java.io.Serializable;

/** Says which contacts a contact list leaves out (or shows disabled). */
public interface ContactItemFilter extends Serializable {
    boolean filter(AbsContactItem item);
}
