package com.netease.nim.uikit.business.contact.selector.viewholder;

/**
 * A contact row in a multi-select list: the name with a check mark that follows the adapter's
 * selection, so several rows can be checked at once.
 */
public class ContactsMultiSelectHolder extends ContactsSelectHolder {
}
