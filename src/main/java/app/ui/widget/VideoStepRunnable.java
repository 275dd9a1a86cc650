/*
 * Runnable that hides the video view's thumbnail layout, making it INVISIBLE so it still keeps its
 * space in the layout.
 */
package app.ui.widget;

import android.view.View;

import com.frame.core.widget.CustomDqVideoView;

public class VideoStepRunnable implements Runnable {

  public final CustomDqVideoView view;

  public VideoStepRunnable(CustomDqVideoView view) {
    this.view = view;
  }

  @Override
  public void run() {
    CustomDqVideoView.setViewVisibility(view, CustomDqVideoView.getThumbLayout(view), View.INVISIBLE);
  }

}
