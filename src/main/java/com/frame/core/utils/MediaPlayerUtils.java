package com.frame.core.utils;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the app's short sounds (raw resources), one player at a time. */
public class MediaPlayerUtils {
    private static final MediaPlayerUtils INSTANCE = new MediaPlayerUtils();
    private MediaPlayer player;

    public static MediaPlayerUtils getInstance() {
        return INSTANCE;
    }

    public void playFromRawFile(Context context, int rawId) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.start();
        }
    }
}
