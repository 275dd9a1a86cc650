// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the base player view that subclasses give a layout and UI states.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A player view: it inflates the subclass's layout (or builds a plain one), finds its parts by id
 * name (start, surface_container, thumb, layout_top, layout_bottom), plays the URL with the
 * platform MediaPlayer on a TextureView, and reports each playback state through
 * setStateAndUi. One player plays at a time: starting one releases the one before.
 */
public abstract class GSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int DOUBLE_TAP_MS = 300;
    private static final float MOVE_THRESHOLD_DP = 30f;

    private static WeakReference<GSYVideoPlayer> sCurrentPlayer = new WeakReference<>(null);

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected boolean mNeedShowWifiTip = true;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    protected View mStartButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private float mDownX;
    private float mDownY;
    private long mLastTapUpTime;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The player's layout; 0 builds a plain one in code. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
            mStartButton = part("start", View.class, new View(context));
            mTextureViewContainer = part("surface_container", ViewGroup.class, new FrameLayout(context));
        } else {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mStartButton = start;
        }
        // parts the layout lacks are stand-in views outside the tree, so showing or hiding them does nothing
        mTopContainer = part("layout_top", ViewGroup.class, new LinearLayout(context));
        mBottomContainer = part("layout_bottom", ViewGroup.class, new LinearLayout(context));
        mThumbImageViewLayout = part("thumb", RelativeLayout.class, new RelativeLayout(context));
        mStartButton.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        addTextureView(context);
    }

    /** The layout's view with this id name when it is a T, else the fallback. */
    private <T extends View> T part(String idName, Class<T> type, T fallback) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : fallback;
    }

    private void addTextureView(Context context) {
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mTextureViewContainer.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mOriginUrl = url;
        mUrl = url;
        // cacheWithPlay and cachePath are only stored, and prepareVideo streams mUrl directly. The
        // library plays through a local caching proxy when cacheWithPlay is true.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mMapHeadData = mapHeadData != null ? new HashMap<>(mapHeadData) : new HashMap<String, String>();
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        // Stored only: no code in this player calls it. The library reports taps and playback
        // events to this callback.
        mVideoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Records the new state; subclasses show it. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    /** The media player of the player that plays now (or last prepared), or null when none has. */
    public static MediaPlayer currentMediaPlayer() {
        GSYVideoPlayer current = sCurrentPlayer.get();
        return current == null ? null : current.mMediaPlayer;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Releases any other player's media and prepares this one's URL; playback starts once prepared. */
    protected void prepareVideo() {
        GSYVideoPlayer previous = sCurrentPlayer.get();
        if (previous != null && previous != this) {
            previous.releaseMedia();
            previous.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        sCurrentPlayer = new WeakReference<>(this);
        releaseMedia();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mUrl == null || mUrl.isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        // Each prepare makes a new platform MediaPlayer owned by this view. The library plays
        // through its shared GSYVideoManager, whose default engine is IJKPlayer rather than the
        // platform player.
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mp.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    releaseMedia();
                    setStateAndUi(CURRENT_STATE_ERROR);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mMediaPlayer) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    setStateAndUi(CURRENT_STATE_PLAYING);
                }
                return false;
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl), mMapHeadData);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            releaseMedia();
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    /** Whether this is the player that plays now. */
    protected boolean isCurrentMediaListener() {
        return sCurrentPlayer.get() == this;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        releaseMedia();
        if (isCurrentMediaListener()) {
            sCurrentPlayer = new WeakReference<>(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void releaseMedia() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // already released
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isCurrentMediaListener()) {
            release();
        }
        super.onDetachedFromWindow();
    }

    /** The start button plays, pauses or resumes. */
    @Override
    public void onClick(View v) {
        if (v != mStartButton) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            // Starts straight away, whatever mNeedShowWifiTip says. The library first calls
            // showWifiDialog when the tip is on, the network is not Wi-Fi and the URL is not a
            // local file.
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    /** On the surface: a sideways or upright drag picks a gesture; a tap toggles the controls, a double tap pauses or resumes. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != mTextureViewContainer) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    // Only marks which gesture a drag is. Nothing here seeks, changes volume or
                    // brightness, or calls the progress, volume or brightness dialogs, as the
                    // library does while the finger moves.
                    touchSurfaceMoveFullLogic(Math.abs(event.getX() - mDownX), Math.abs(event.getY() - mDownY));
                }
                break;
            case MotionEvent.ACTION_UP:
                long now = event.getEventTime();
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    if (now - mLastTapUpTime < DOUBLE_TAP_MS) {
                        touchDoubleUp();
                        mLastTapUpTime = 0;
                    } else {
                        // A single tap only records its time, so onClickUiToggle is never called
                        // from here. The library toggles the controls on a confirmed single tap.
                        mLastTapUpTime = now;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Decides which gesture a drag is: sideways seeks; upright changes volume (right half) or brightness (left half). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        float threshold = MOVE_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        if (absDeltaX > threshold || absDeltaY > threshold) {
            if (absDeltaX >= threshold) {
                mChangePosition = true;
            } else if (mDownX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    /** A double tap pauses or resumes. */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected abstract void onClickUiToggle();

    protected abstract void hideAllWidget();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void showWifiDialog();

    protected abstract void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void showVolumeDialog(float deltaY, int volumePercent);

    protected abstract void dismissVolumeDialog();

    protected abstract void showBrightnessDialog(float percent);

    protected abstract void dismissBrightnessDialog();

    protected abstract void startDismissControlViewTimer();

    protected abstract void cancelDismissControlViewTimer();
}
