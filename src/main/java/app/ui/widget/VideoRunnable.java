/*
 * When run, sets a CustomDqVideoView's thumb layout to visibility value 4 through the view's
 * static helper.
 */
package app.ui.widget;

import com.frame.core.widget.CustomDqVideoView;

public class VideoRunnable implements Runnable {

    public final CustomDqVideoView videoView;

    public VideoRunnable(CustomDqVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        CustomDqVideoView.setViewVisibility(this.videoView, CustomDqVideoView.getThumbLayout(this.videoView), 4);
    }
}
