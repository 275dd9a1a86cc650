// Stand-in for the camera view library the chat kit carries (JCameraView): a device, so no camera here.
package com.netease.nim.uikit.shot.listener;

/** A tap on one of the camera view's side buttons. */
public interface ClickListener {
    void onClick();
}
