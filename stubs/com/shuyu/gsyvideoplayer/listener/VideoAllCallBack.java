// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): player event callbacks.
package com.shuyu.gsyvideoplayer.listener;

/** Play/pause taps reported by the player: (url, title, player). */
public interface VideoAllCallBack {
    void onClickStopFullscreen(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);
}
