/*
 * Stand-in for GSYVideoPlayer's video manager (the library is not served), under the name the app's
 * imports give it. getPlayer() is the media player of the video that plays now, as the manager's
 * player is; the video player stand-in keeps one current player. pauseHelper/resumeHelper/release
 * follow a screen's lifecycle for that player; the stand-in has no full-screen player, so
 * handleBackPressed never takes the back press.
 */
package app.common.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class ActivityHelper {

    private static MediaPlayer sPausedPlayer;

    public static MediaPlayer getPlayer() {
        return GSYVideoPlayer.currentMediaPlayer();
    }

    /** Pauses the current video if it plays; resumeHelper starts it again. */
    public static void pauseHelper() {
        MediaPlayer player = getPlayer();
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                sPausedPlayer = player;
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /** Resumes the video that pauseHelper paused, if it is still the current one. */
    public static void resumeHelper() {
        MediaPlayer player = getPlayer();
        try {
            if (player != null && player == sPausedPlayer) {
                player.start();
            }
        } catch (IllegalStateException ignored) {
        }
        sPausedPlayer = null;
    }

    /** Stops the current video. */
    public static void release() {
        MediaPlayer player = getPlayer();
        sPausedPlayer = null;
        try {
            if (player != null) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /** True when a full-screen player took the back press; the stand-in has none. */
    public static boolean handleBackPressed(Context context) {
        return false;
    }
}
