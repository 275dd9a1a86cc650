package com.netease.nim.uikit.api.model.main;

import java.util.Set;

/** Told when contacts' online states change. */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
