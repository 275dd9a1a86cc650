// Stand-in for the camera view library the chat kit carries (JCameraView): a device, so no camera here.
package com.netease.nim.uikit.shot.listener;

/** The camera or the microphone could not be used. */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
