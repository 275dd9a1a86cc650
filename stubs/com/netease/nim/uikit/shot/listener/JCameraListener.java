// Stand-in for the camera view library the chat kit carries (JCameraView): a device, so no camera here.
package com.netease.nim.uikit.shot.listener;

import android.graphics.Bitmap;

/** A photo was taken (its file and picture) or a video recorded (its file and first frame). */
public interface JCameraListener {
    void captureSuccess(String url, Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
