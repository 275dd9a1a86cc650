package com.frame.common.interface_;

/** Hears the one item that a dialog's sure button confirms. */
public interface DialogSingleResultListener<T> {
    void onSure(T data);
}
