/*
 * Moves an activity's content view into this FrameLayout and lets a ViewDragHelper drag that
 * content sideways when the drag starts at the left edge. On release, the drag either settles back
 * to 0 or slides out to the full width. Once the slide-out finishes, computeScroll finishes the
 * activity without a transition. The finishing flag links the release, or scrollToFinishActivity,
 * to that final step.
 */
package com.frame.core.widget.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: dragging it from the left edge past a third of the width (or
 * flinging it right) slides it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

  /**
   * Share of the width the content must be dragged past to count as a finish. For example, with a
   * width of 900 the threshold is 300px.
   */
  private static final float FINISH_FRACTION = 1 / 3f;

  private final ViewDragHelper dragHelper;
  private Activity activity;
  private View content;
  private boolean enableGesture = true;
  /**
   * Set when the current settle should end by finishing the activity; computeScroll checks it.
   */
  private boolean finishing;

  public SwipeBackLayout(Context context) {
    super(context);
    dragHelper = ViewDragHelper.create(this, new DragCallback());
    dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
  }

  /** Moves the activity's content into this layout. */
  public void attachToActivity(Activity activity) {
    this.activity = activity;
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    // Does nothing when the decor is empty or this layout is already its first child, so a second
    // call doesn't wrap the layout in itself.
    if (decor.getChildCount() == 0 || decor.getChildAt(0) == this) {
      return;
    }
    View decorChild = decor.getChildAt(0);
    decor.removeView(decorChild);
    addView(decorChild);
    content = decorChild;
    decor.addView(this);
  }

  public void setEnableGesture(boolean enable) {
    enableGesture = enable;
  }

  /** Slides the content out to the right, then finishes the activity. */
  public void scrollToFinishActivity() {
    // Before attachToActivity has moved any content in, there is nothing to slide, so the activity
    // is finished straight away.
    if (content == null) {
      if (activity != null) {
        activity.finish();
      }
      return;
    }
    finishing = true;
    // smoothSlideViewTo returns true when the view still has to move, and computeScroll then
    // drives the animation. When it returns false the content is already at the edge, so the
    // activity finishes at once.
    if (dragHelper.smoothSlideViewTo(content, getWidth(), content.getTop())) {
      postInvalidateOnAnimation();
    } else {
      finishActivity();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!enableGesture) {
      return false;
    }
    return dragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!enableGesture) {
      return false;
    }
    dragHelper.processTouchEvent(event);
    // Returning true keeps the rest of the gesture coming to this view so the helper can track it.
    return true;
  }

  @Override
  public void computeScroll() {
    // Advances the settle by one frame and asks for another frame until the movement stops; only
    // then is the activity finished if finishing is set.
    if (dragHelper.continueSettling(true)) {
      postInvalidateOnAnimation();
    } else if (finishing) {
      finishActivity();
    }
  }

  private void finishActivity() {
    finishing = false;
    // The isFinishing check stops a second finish call. overridePendingTransition(0, 0) removes
    // the system exit animation, because the content has already slid away.
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
      activity.overridePendingTransition(0, 0);
    }
  }

  private class DragCallback extends ViewDragHelper.Callback {
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      // Only the content can be captured, and only when the touch began at the left edge.
      return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
      return getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      // Keeps the content between its resting place (0) and fully off-screen (the width).
      return Math.max(0, Math.min(left, getWidth()));
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      // Any rightward fling finishes the activity, as does a drag past a third of the width. For
      // example, with width 900 a release at left = 350 exceeds 300 and slides out, while a
      // release at 250 with no speed snaps back.
      boolean out = xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_FRACTION;
      finishing = out;
      dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
      invalidate();
    }
  }
}
