// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player with the standard control states.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Shows each state with the top bar, bottom bar, start button and thumbnail: the thumbnail before
 * and after playback, the bars while paused or on a tap, the start button whenever playback is
 * not running. The seek, volume and brightness pop-ups are not shown.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Returns 0, so the base class builds a bare surface with a plain play icon. The library's
        // standard player inflates its own control layout, with a seek bar, time labels and a
        // title.
        return 0;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    private void show(int top, int bottom, int start, int thumb) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mThumbImageViewLayout, thumb);
    }

    @Override
    protected void onClickUiToggle() {
        boolean shown = mBottomContainer.getVisibility() == View.VISIBLE;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            show(shown ? INVISIBLE : VISIBLE, shown ? INVISIBLE : VISIBLE, shown ? INVISIBLE : VISIBLE, INVISIBLE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            show(shown ? INVISIBLE : VISIBLE, shown ? INVISIBLE : VISIBLE, VISIBLE, INVISIBLE);
        }
    }

    @Override
    protected void hideAllWidget() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        show(VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToError() {
        show(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(VISIBLE, VISIBLE, VISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void showWifiDialog() {
        // Starts playback at once. The library's standard player instead shows a dialog asking
        // whether to play over a mobile network.
        startPlayLogic();
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    @Override
    protected void dismissProgressDialog() {
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    @Override
    protected void dismissVolumeDialog() {
    }

    @Override
    protected void showBrightnessDialog(float percent) {
    }

    @Override
    protected void dismissBrightnessDialog() {
    }

    /**
     * Empty, so shown controls stay until the next state change or tap. The library hides them
     * after a delay while playing.
     */
    @Override
    protected void startDismissControlViewTimer() {
    }

    @Override
    protected void cancelDismissControlViewTimer() {
    }
}
