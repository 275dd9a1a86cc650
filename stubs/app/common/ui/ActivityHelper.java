/*
 * Stand-in for GSYVideoPlayer's video manager (the library is not served), under the name the app's
 * imports give it. getPlayer() is the media player of the video that plays now, as the manager's
 * player is; the video player stand-in keeps one current player.
 */
package app.common.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class ActivityHelper {

    public static MediaPlayer getPlayer() {
        return GSYVideoPlayer.currentMediaPlayer();
    }

    /** Pauses the video that plays now (the manager's onPause). */
    public static void pauseHelper() {
        MediaPlayer p = getPlayer();
        if (p != null && p.isPlaying()) p.pause();
    }

    /** Goes on with the paused video (the manager's onResume). */
    public static void resumeHelper() {
        MediaPlayer p = getPlayer();
        if (p != null && !p.isPlaying()) p.start();
    }

    /** Releases the current video (the manager's releaseAllVideos). */
    public static void release() {
        MediaPlayer p = getPlayer();
        if (p != null) p.release();
    }

    /** Back leaves a full-screen video first; this stand-in opens none, so back is never taken. */
    public static boolean handleBackPressed(Context context) {
        return false;
    }
}
