/*
 * A GSY video player with its own layout whose surface gestures are switched off. A double tap
 * does nothing. After each surface move, the seek, volume and brightness modes that the standard
 * player may have just enabled are cleared.
 */
package com.frame.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.frame.common.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    public void touchDoubleUp() {
        //不需要双击暂停
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Runs the parent logic first, then resets its flags, so no drag can start seeking or
        // change volume or brightness.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不要进度弹出，不需要触摸滑动
        mChangePosition = false;
        //不要音量
        mChangeVolume = false;
        //不要亮度
        mBrightness = false;
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
