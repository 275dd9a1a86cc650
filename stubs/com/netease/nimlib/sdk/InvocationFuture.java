// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk;

/** A call's pending result; the callback runs once the result is there. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
