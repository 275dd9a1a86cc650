// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the global video display settings.
package com.shuyu.gsyvideoplayer.utils;

/** How every player fits the video into its view; 0 keeps the video's own aspect ratio. */
public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
