/*
 * Stand-in for GSYVideoPlayer's video manager (the library is not served), under the name the app's
 * imports give it. getPlayer() is the media player of the video that plays now, as the manager's
 * player is; the video player stand-in keeps one current player.
 */
package app.common.ui;

import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class ActivityHelper {

    public static MediaPlayer getPlayer() {
        return GSYVideoPlayer.currentMediaPlayer();
    }
}
