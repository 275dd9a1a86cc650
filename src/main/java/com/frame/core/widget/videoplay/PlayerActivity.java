package com.frame.core.widget.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays a video that is not on this device (a collected or forwarded one whose file is gone) from
 * its address, full screen, with its title.
 */
public class PlayerActivity extends Activity {

    private StandardGSYVideoPlayer player;

    /**
     * @param title shown over the video
     * @param url   the video's address
     * @param key   the name the video's file had on the sender's device (e.g. "/v.mp4")
     */
    public static void start(Context context, String title, String url, String key) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("key", key);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new StandardGSYVideoPlayer(this);
        setContentView(player);
        player.setUp(getIntent().getStringExtra("url"), true, getIntent().getStringExtra("title"));
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
