package com.netease.nim.uikit.api.model;

/** The UI kit's answer to an asynchronous fetch: success, the result and the SDK's code. */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
