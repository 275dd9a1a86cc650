// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): player event callbacks.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Play/pause taps reported by the player: (url, title, player). The member names are the ones
 * the app calls: pausing in full screen, pausing, resuming in full screen, resuming.
 */
public interface VideoAllCallBack {
    void 旞莍癡(String url, Object... objects);

    void 卝閄侸靤溆鲁扅(String url, Object... objects);

    void 陟瓠魒踱褢植螉嚜(String url, Object... objects);

    void 櫓昛刓叡賜(String url, Object... objects);
}
