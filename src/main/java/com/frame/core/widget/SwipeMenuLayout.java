/*
 * Lays the content child out at its own width and the menu children in a row past its right edge,
 * then reveals the menu by scrolling the whole layout: scrollX runs from 0 (closed) to menuWidth
 * (fully open). onInterceptTouchEvent takes over a gesture once it moves sideways past the touch
 * slop, onTouchEvent drags scrollX with the finger, and on release smoothExpand or smoothClose
 * animates toward one end. In smoothExpand and smoothClose, open changes and the listener is told
 * when the animation starts, not when it ends.
 */
package com.frame.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ui.widget.SwipeScrollListener;
import app.ui.widget.SwipeScrollListener2;

/**
 * A row whose first child is its content and whose other children are menu buttons laid out to the
 * right of it: a swipe to the left reveals the menu (it stays open past a third of its width), a
 * swipe back or quickClose hides it. The status listener hears each open and close.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface OnSwipeStatusListener {
        void onStatus(boolean isOpen);
    }

    /**
     * Distance in pixels a finger must move sideways before the gesture counts as a swipe.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float lastX;
    /**
     * Summed width of the visible menu children, recomputed on every measure; it is also the
     * largest scrollX allowed.
     */
    private int menuWidth;
    private OnSwipeStatusListener statusListener;
    /**
     * The running open or close animation, kept so that any new touch or animation can cancel it
     * first.
     */
    private ValueAnimator scrollAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void setOnSwipeStatus(OnSwipeStatusListener listener) {
        this.statusListener = listener;
    }

    /** Hides the menu at once, without animation. */
    public void quickClose() {
        cancelAnimator();
        scrollTo(0, 0);
        setOpen(false);
    }

    public void smoothExpand() {
        cancelAnimator();
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), menuWidth);
        scrollAnimator = animator;
        animator.addUpdateListener(new SwipeScrollListener(this));
        animator.start();
        setOpen(true);
    }

    public void smoothClose() {
        cancelAnimator();
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), 0);
        scrollAnimator = animator;
        animator.addUpdateListener(new SwipeScrollListener2(this));
        animator.start();
        setOpen(false);
    }

    private void cancelAnimator() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    /**
     * The listener fires only on a real change, so repeated closes report nothing.
     */
    private void setOpen(boolean isOpen) {
        if (open != isOpen) {
            open = isOpen;
            if (statusListener != null) statusListener.onStatus(isOpen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
            } else {
                // Menu children get an unspecified width spec, so each takes its own natural width
                // instead of being squeezed by the row.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width comes from the content child alone, so the menu lies outside the measured bounds
        // until it is scrolled in.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    cancelAnimator();
                    dragging = true;
                    // Stops the parent and its ancestors from intercepting the rest of this drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true once dragging starts hands the gesture's following events to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimator();
                downX = lastX = ev.getX();
                // Claiming the down event is what lets this view receive the moves and the up that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left adds to scrollX; e.g. scrollX 50 and a move from x 200 to
                // 150 gives 100, which is then clamped to 0..menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Integer division: with menuWidth 300 the threshold is 100, so a release at
                // scrollX 120 opens the menu and one at 90 closes it.
                if (getScrollX() > menuWidth / 3) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
