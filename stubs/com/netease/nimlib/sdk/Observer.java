// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives one kind of event from an observe method. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
