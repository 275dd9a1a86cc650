/*
 * Plays one audio URL at a time through a single MediaPlayer held by a lazily created singleton. A
 * start with a non-empty URL first releases any current player through stop. It then builds a
 * fresh player with an error listener and begins playback once asynchronous preparation completes.
 * stop and the error listener both release the player and clear the field, so the next start
 * creates a new one.
 */
package com.frame.core.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

/********
 * 用来播放音频的工具类
 * **********/
public class AudioPlayer {
    public final String TAG = AudioPlayer.class.getSimpleName();
    public static AudioPlayer mInstance;
    public MediaPlayer mMediaPlayer;

    /****获取音频工具类实例**/
    public final static synchronized AudioPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new AudioPlayer();
        }
        return mInstance;
    }


    /****初始化MedioaPlayer***/
    private void initIfNecessary() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //设置错误监听器
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    LogUtils.e(TAG,"MediaPlayer onError what="+what+";extra="+extra);
                    // After an error the player is released. If it is still the current one, the
                    // field is cleared so later calls do not use a released player. Returning
                    // false marks the error as unhandled.
                    mediaPlayer.release();
                    if (mMediaPlayer == mediaPlayer) mMediaPlayer = null;
                    return false;
                }
            });
        }
    }


    /**开始播放**/
    public void start(final Context context, String  url, int streamType, boolean isLoop) {
        try {
            // An empty URL returns before stop, so anything already playing keeps playing.
            if (TextUtils.isEmpty(url)) return;
            Uri source=Uri.parse(url);
            stop();
            initIfNecessary();
            mMediaPlayer.setDataSource(context, source);
            mMediaPlayer.setAudioStreamType(streamType);
            mMediaPlayer.setLooping(isLoop);
            // prepareAsync returns at once, and playback begins in onPrepared.
            mMediaPlayer.prepareAsync();// 异步准备
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG,"start Exception:"+e.toString());
        }
    }

    /***停止播放***/
    public void stop() {
        try {
            // Calling stop with no player does nothing.
            if(mMediaPlayer==null)
                return;
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Releases the native player and clears the field, so initIfNecessary builds a new one
            // on the next start.
            mMediaPlayer.release();
            mMediaPlayer=null;
        } catch (Exception e) {
            LogUtils.e(TAG,"stop() Exception:"+e.getMessage());
        }
    }

}
