package com.netease.nim.uikit.common.adapter;

/** Tells a TAdapter how many row kinds it has, which holder draws a row and whether it takes taps. */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
