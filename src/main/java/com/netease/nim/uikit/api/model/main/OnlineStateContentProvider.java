package com.netease.nim.uikit.api.model.main;

/** Says what to show for a contact's online state. */
public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
