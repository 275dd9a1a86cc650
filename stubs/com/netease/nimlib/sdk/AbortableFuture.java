// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk;

/** A pending result whose work can be given up. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
