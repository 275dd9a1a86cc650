/*
 * Turns a GSYVideoPlayer into a view with a top container, a start button, a separate play/pause
 * button and a loading view, each shown or hidden according to the playback state. setStateAndUi
 * picks a changeUiTo method for the new state and starts or cancels a one-second dismiss timer.
 * When that timer fires in any state other than normal, error or auto-complete,
 * CustomNotificationObserver switches to the playing-clear layout on the UI thread. A tap on the
 * surface switches between a state's show and clear layouts, chosen by the top container's
 * visibility. Many of these layouts go through setControlsVisibility and post a runnable on the
 * thumbnail layout after 500 ms.
 */
package com.frame.core.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.core.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import app.ui.widget.VideoStepRunnable;
import app.ui.widget.VideoRunnable;
import app.common.ui.ActivityHelper;

public class CustomDqVideoView extends GSYVideoPlayer {
    /**
     * Task currently scheduled on dismissTimer; startDismissControlViewTimer replaces it each
     * time, and cancelDismissControlViewTimer cancels it without clearing the field.
     */
    public CustomNotificationObserver mDismissControlViewTimerTask;

    /**
     * Static, so every instance of this view shares one timer field, and each start of the dismiss
     * timer replaces whatever timer was stored before.
     */
    public static Timer dismissTimer;

    public ImageView backButton;

    public ImageView playPauseButton;

    public TextView titleView;

    public View loadingView;

    public CustomDqVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDqVideoView(Context context) {
        super(context);
    }

    /**
     * Static accessor that hands the inherited thumbnail layout to code that only holds a
     * reference to this view.
     */
    public static View getThumbLayout(CustomDqVideoView view) {
        return view.mThumbImageViewLayout;
    }

    /**
     * Static wrapper so outside code can use the inherited setViewShowState on a given child view.
     */
    public static void setViewVisibility(CustomDqVideoView view, View target, int visibility) {
        view.setViewShowState(target, visibility);
    }

    /**
     * Callback run when the back button is clicked.
     */
    public interface DownloadTask {

        void onBack();
    }

    /**
     * backButton is only assigned in init, so this must be called after the view has been
     * inflated.
     */
    public void setOnBackListener(DownloadTask downloadTask) {
        backButton.setOnClickListener(view -> downloadTask.onBack());
    }


    @Override
    public void init(Context context) {
        // The show type is a global GSYVideoType setting and is set before the base init runs.
        GSYVideoType.setShowType(0);
        super.init(context);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        playPauseButton = (ImageView) findViewById(R.id.bottom_control);
        loadingView = findViewById(R.id.loading);
        // Clicks on the play/pause button come back to this view's onClick, which handles the
        // bottom_control id.
        playPauseButton.setOnClickListener(this);
        // The bottom container stays hidden; onClickUiToggle uses the top container's visibility
        // to decide between the show and clear states.
        mBottomContainer.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widge_layout_player2;
    }

    /**
     * The base setUp result is discarded; the return value only reports whether a title was given
     * and shown.
     */
    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath,
                         Map<String, String> mapHeadData, String title) {
        super.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);

        if (title == null) {
            return false;
        }

        titleView.setText(title);
        return true;

    }

    /**
     * The base class handles its own view ids first. For bottom_control, normal or error starts
     * playback, playing pauses, paused resumes, and auto-complete restarts; a missing URL only
     * shows a toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.bottom_control) {
            if (TextUtils.isEmpty(mUrl)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_NORMAL || mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
                // Local file URLs skip the Wi-Fi check; otherwise, off Wi-Fi with the tip enabled,
                // the click calls showWifiDialog, which this class leaves empty, and returns
                // without starting.
                if (!mUrl.startsWith("file") && !CommonUtil.isWifiConnected(getContext()) && mNeedShowWifiTip) {
                    showWifiDialog();
                    return;
                }
                startPlayLogic();
            } else if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                // When pausing, the player is paused and the state set before the stop callback
                // runs. When resuming, the resume callback runs first and playback then starts.
                ActivityHelper.getPlayer().pause();
                setStateAndUi(GSYVideoPlayer.CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                    }
                }
            } else if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) {
                        mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                    } else {
                        mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                    }
                }
                ActivityHelper.getPlayer().start();
                setStateAndUi(GSYVideoPlayer.CURRENT_STATE_PLAYING);
            } else if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                startPlayLogic();
            }
        }
    }

    /**
     * Both the ENPlayView animation and the play/pause icon change only when mStartButton is an
     * ENPlayView; otherwise neither is touched. Only the playing state shows the pause icon.
     */
    public void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(100);
            if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                enPlayView.play();
                playPauseButton.setImageResource(R.mipmap.user_ic_video_pause);
            } else if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
                enPlayView.pause();
                playPauseButton.setImageResource(R.mipmap.user_ic_video_play_icon);
            } else {
                enPlayView.pause();
                playPauseButton.setImageResource(R.mipmap.user_ic_video_play_icon);
            }
        }
    }

    /**
     * Layout for the preparing state: thumbnail, top container and loading shown, start button
     * hidden.
     */
    private void showPreparingState() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /**
     * Left empty, so calls from the base class to hide widgets have no effect; controls are hidden
     * only through this class's layouts.
     */
    @Override
    public void hideAllWidget() {

    }

    /**
     * The switch reads mCurrentState after super has stored the new state. Error and buffering
     * neither start nor cancel the dismiss timer, so any pending timer keeps running.
     */
    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                showPreparingState();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    @Override
    public void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToPreparingShow() {
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        // Unlike the other layouts, this one posts a VideoRunnable rather than a
        // VideoStepRunnable.
        mThumbImageViewLayout.postDelayed(new VideoRunnable(this), 500);
    }

    @Override
    public void changeUiToPlayingShow() {
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);
    }

    public void changeUiToPlayingClear() {
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);
    }

    @Override
    public void changeUiToPauseShow() {
        setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);
    }

    public void changeUiToPauseClear() {
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);

    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);

    }

    public void changeUiToPlayingBufferingClear() {
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        updateStartImage();
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);

    }

    @Override
    public void changeUiToCompleteShow() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToCompleteClear() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToError() {
        setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);
    }

    /**
     * Lifting a finger on the surface restarts the dismiss timer and toggles the controls, unless
     * the gesture was seeking or changing volume. Touching the progress bar cancels the timer
     * until release, so controls stay up while dragging. The base handler always runs afterwards.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    if (!mChangePosition && !mChangeVolume) {
                        onClickUiToggle();
                    }
                    break;
            }
        } else if (id == com.shuyu.gsyvideoplayer.R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    /**
     * A visible top container means the controls are showing, so the clear layout is applied;
     * otherwise the show layout is. In the playing state the show path is
     * showControlsWithBuffering, which also shows the start button.
     */
    @Override
    public void onClickUiToggle() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mTopContainer.getVisibility() == View.VISIBLE) {
                hideTopControls();
            } else {
                changeUiToPreparingShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mTopContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                showControlsWithBuffering();
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mTopContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mTopContainer.getVisibility() == View.VISIBLE) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mTopContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    /**
     * Hides the controls on the UI thread once the timer fires, unless playback is idle, failed or finished.
     */
    public class CustomNotificationObserver extends TimerTask {

        @Override
        public void run() {
            // Idle, error and completed states keep their controls; only active states hide them
            // automatically.
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                // Switching to the UI thread needs an Activity context; with any other context the
                // timer does nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(CustomDqVideoView.this::changeUiToPlayingClear);
                }
            }
        }
    }

    /**
     * Arguments are visibilities for the top container, bottom container, start button and loading
     * indicator. For example (VISIBLE, INVISIBLE, INVISIBLE, VISIBLE) shows the top bar and runs
     * the loading animation.
     */
    public void setControlsVisibility(int topCon, int bottomCon, int start, int loading) {
        mTopContainer.setVisibility(topCon);
        mBottomContainer.setVisibility(bottomCon);
        mStartButton.setVisibility(start);
        // The loading view itself is always set GONE here; the loading argument only starts or
        // resets the ENDownloadView animation.
        loadingView.setVisibility(View.GONE);
        if (loadingView instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) loadingView;
            if (loading == VISIBLE) {
                // The animation starts only from its pre state, so repeated VISIBLE calls do not
                // restart one already running.
                if (enDownloadView.getCurrentState() == ENDownloadView.STATE_PRE)
                    enDownloadView.start();
            } else {
                enDownloadView.reset();
            }
        }
    }

    /**
     * This and the following dialog overrides draw nothing, so Wi-Fi, seek, volume and brightness
     * prompts from the base class show no dialog in this view.
     */
    @Override
    public void showWifiDialog() {
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    @Override
    public void dismissVolumeDialog() {
    }

    @Override
    public void showBrightnessDialog(float percent) {
    }

    @Override
    public void dismissBrightnessDialog() {
    }

    /**
     * Cancelling first leaves at most one pending task from this view. A new Timer is needed
     * because a cancelled Timer cannot schedule again; the task fires once after 1000 ms.
     */
    @Override
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        dismissTimer = new Timer();
        mDismissControlViewTimerTask = new CustomNotificationObserver();
        dismissTimer.schedule(mDismissControlViewTimerTask, 1000);

    }

    /**
     * Both the timer and the task are cancelled; either may be null if no timer has started yet.
     */
    @Override
    public void cancelDismissControlViewTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }
    }

    /**
     * Playback start is delegated to startPlayback, so the dismiss timer starts along with it.
     */
    @Override
    public void startPlayLogic() {
        startPlayback();
    }

    /**
     * The video is prepared first and the dismiss timer armed next, so the controls hide about one
     * second after playback starts.
     */
    public void startPlayback() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    /**
     * Show layout for a tap while playing: the top container and start button are visible, the
     * loading indicator is off.
     */
    public void showControlsWithBuffering() {
        setControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);
    }

    /**
     * Used for a tap while preparing: the top container stays visible while the start button and
     * loading indicator are hidden.
     */
    public void hideTopControls() {
        setControlsVisibility(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        mThumbImageViewLayout.postDelayed(new VideoStepRunnable(this), 500);
    }


}
