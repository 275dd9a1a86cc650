/*
 * Gets the message as a serializable extra put in by start, picks the local video file when it
 * exists or else the attachment's url, and hands it to a GSY player that fills the window. The
 * activity's pause and destroy are passed on to the player.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

/**
 * Plays a video message full screen: its file on this device when it is there, else its address,
 * titled with the sender's nickname.
 */
public class WatchVideoActivity extends Activity {

    private StandardGSYVideoPlayer player;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra("data", message);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra("data");
        VideoAttachment video = (VideoAttachment) message.getAttachment();
        String path = video.getPath();
        // An empty path, or one whose file is gone, falls back to the url.
        String url = !TextUtils.isEmpty(path) && new File(path).exists() ? path : video.getUrl();
        player = new StandardGSYVideoPlayer(this);
        setContentView(player);
        player.setUp(url, true, message.getFromNick());
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    /**
     * onPause only pauses the player; release here frees it before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
