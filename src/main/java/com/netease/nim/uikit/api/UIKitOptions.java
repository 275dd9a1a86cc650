package com.netease.nim.uikit.api;

/** Settings the app gives the UI kit when it starts it. */
public class UIKitOptions {
    /** Where the kit keeps its files (pictures taken, files received). */
    public String appCacheDir;
}
