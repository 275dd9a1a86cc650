// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/**
 * The result of a call that the in-memory cloud has already carried out. The callback is handed
 * the result on the main looper, as the SDK answers on the UI thread.
 */
public final class NimFuture<T> implements AbortableFuture<T> {
    /** A failed call: code goes to onFailed. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    /** Work done at once; a Failure becomes onFailed, another exception onException. */
    public interface Work<T> {
        T run();
    }

    private T result;
    private int code = ResponseCode.RES_SUCCESS;
    private Throwable error;
    private RequestCallback<T> callback;
    private boolean delivered;

    public static <T> NimFuture<T> run(Work<T> work) {
        NimFuture<T> f = new NimFuture<>();
        try {
            f.result = work.run();
        } catch (Failure e) {
            f.code = e.code;
        } catch (RuntimeException e) {
            f.code = ResponseCode.RES_EXCEPTION;
            f.error = e;
        }
        return f;
    }

    public static <T> NimFuture<T> failed(int code) {
        NimFuture<T> f = new NimFuture<>();
        f.code = code;
        return f;
    }

    public static <T> NimFuture<T> exception(Throwable error) {
        NimFuture<T> f = new NimFuture<>();
        f.code = ResponseCode.RES_EXCEPTION;
        f.error = error;
        return f;
    }

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        if (callback == null || delivered) {
            return;
        }
        this.callback = callback;
        delivered = true;
        final RequestCallback<T> cb = callback;
        NimDevice.post(() -> {
            if (error != null) {
                cb.onException(error);
            } else if (code == ResponseCode.RES_SUCCESS) {
                cb.onSuccess(result);
            } else {
                cb.onFailed(code);
            }
        });
    }

    /** The work is already done, so there is nothing left to give up. */
    @Override
    public boolean abort() {
        return false;
    }
}
