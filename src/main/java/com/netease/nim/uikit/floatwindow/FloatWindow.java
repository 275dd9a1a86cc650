/*
 * Keeps overlay windows in a static map by tag. Each window is set up through the B builder and
 * added to the WindowManager as soon as it is constructed. build does nothing when the tag is
 * already taken, so a window must be destroyed before another with the same tag is built. A
 * movable window gets a Mover that drags it with the finger, keeps it within a parent height if
 * one is set, and for move type 3 slides it to the nearer side on release. A cancel height makes
 * the window a full-width strip along the bottom.
 */
package com.netease.nim.uikit.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Small windows over the app, kept by tag: the button that reopens a page left as a float, and the
 * areas that cancel it. A window of move type 1 stays put; others follow the finger, and type 3
 * slides to the nearer side when let go.
 */
public class FloatWindow {

    /**
     * Holds every window that is currently added, by tag; destroy is the only thing that takes one
     * out.
     */
    private static final Map<String, FloatWindow> sWindows = new HashMap<>();

    private final WindowManager mWindowManager;
    private final View mView;
    private final WindowManager.LayoutParams mParams;

    private FloatWindow(B b) {
        mWindowManager = (WindowManager) b.mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = b.mView != null ? b.mView : LayoutInflater.from(b.mContext).inflate(b.mLayoutId, null);
        mParams = new WindowManager.LayoutParams();
        // From Android O on, overlays must use the application-overlay type, and older releases
        // use the phone type. Both need the app to hold the draw-over-other-apps permission.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so key input keeps going to the app window below it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With a cancel height, y is measured up from the bottom edge; otherwise it is measured
        // down from the top.
        mParams.gravity = Gravity.START | (b.mCancelHeight > 0 ? Gravity.BOTTOM : Gravity.TOP);
        mParams.width = b.mWidth;
        mParams.height = b.mCancelHeight > 0 ? b.mCancelHeight : b.mHeight;
        mParams.x = b.mX;
        mParams.y = b.mY;
        if (b.mMoveType != 1) {
            mView.setOnTouchListener(new Mover(b));
        }
        mWindowManager.addView(mView, mParams);
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static FloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static void destroy(String tag) {
        FloatWindow window = sWindows.remove(tag);
        if (window != null) {
            // The tag leaves the map first, so a second destroy with the same tag does nothing.
            window.mWindowManager.removeView(window.mView);
        }
    }

    /** Takes down every window still up. */
    public static void cancel() {
        // Walks over a copy of the keys, because destroy removes from the map.
        for (String tag : new ArrayList<>(sWindows.keySet())) {
            destroy(tag);
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Drags the window with the finger. It returns false on down and move so the view still sees
     * the press, and true on up only when the finger moved.
     */
    private class Mover implements View.OnTouchListener {
        private final B mB;
        private float mDownX;
        private float mDownY;
        private int mStartX;
        private int mStartY;

        Mover(B b) {
            mB = b;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    // Offsets are measured from the position at the press, so each move sets an
                    // absolute position instead of adding up deltas.
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    mParams.x = mStartX + (int) (event.getRawX() - mDownX);
                    mParams.y = mStartY + (int) (event.getRawY() - mDownY);
                    if (mB.mParentHeight > 0) {
                        // Keeps y between 0 and parentHeight minus the view's height; with 1000
                        // and a 100-pixel view, y stays within 0..900.
                        mParams.y = Math.max(0, Math.min(mParams.y, mB.mParentHeight - mView.getHeight()));
                    }
                    mWindowManager.updateViewLayout(mView, mParams);
                    return false;
                case MotionEvent.ACTION_UP:
                    if (mB.mMoveType == 3) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        // Compares the view's centre with the screen's centre. With width 1080 and
                        // a 200-pixel view at x 300, the centre 400 is below 540, so the window
                        // slides to the left margin.
                        int endX = mParams.x + mView.getWidth() / 2 < screenWidth / 2
                                ? mB.mSlideLeftMargin : screenWidth - mView.getWidth() - mB.mSlideRightMargin;
                        ValueAnimator animator = ValueAnimator.ofInt(mParams.x, endX).setDuration(mB.mDuration);
                        if (mB.mInterpolator != null) {
                            animator.setInterpolator(mB.mInterpolator);
                        }
                        animator.addUpdateListener(animation -> {
                            mParams.x = (int) animation.getAnimatedValue();
                            // The window may be destroyed while it slides, and updating a view
                            // that is no longer attached would throw.
                            if (mView.getParent() != null) {
                                mWindowManager.updateViewLayout(mView, mParams);
                            }
                        });
                        animator.start();
                    }
                    // A press that hardly moved stays a click.
                    return Math.abs(event.getRawX() - mDownX) > 10 || Math.abs(event.getRawY() - mDownY) > 10;
                default:
                    return false;
            }
        }
    }

    public static class B {
        private final Context mContext;
        private String mTag = "default";
        private View mView;
        private int mLayoutId;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mX;
        private int mY;
        /**
         * 1 keeps the window fixed; any other value lets it be dragged, and 3 also slides it to a
         * side.
         */
        private int mMoveType = 1;
        private int mSlideLeftMargin;
        private int mSlideRightMargin;
        private long mDuration = 300;
        private TimeInterpolator mInterpolator;
        /**
         * Above 0, this makes the window a cancel strip of this height, and mHeight is not used.
         */
        private int mCancelHeight;
        private int mParentHeight;

        B(Context context) {
            mContext = context;
        }

        public B setTag(String tag) {
            mTag = tag;
            return this;
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return this;
        }

        /** screenType 0 takes ratio of the screen's width, any other of its height. */
        public B setX(int screenType, float ratio) {
            android.util.DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            // With ratio 0.8 and a width of 1080 pixels, x is 864.
            mX = (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
            return this;
        }

        public B setY(int y) {
            mY = y;
            return this;
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            mMoveType = moveType;
            mSlideLeftMargin = slideLeftMargin;
            mSlideRightMargin = slideRightMargin;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        /** The window only shows over the app's own pages; over the desktop it is not kept. */
        public B setDesktopShow(boolean show) {
            return this;
        }

        /** A cancel area: full width, this high, along the bottom of the screen. */
        public B setCancelParam2(int height) {
            mCancelHeight = height;
            mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        /** Keeps a dragged window within this height. */
        public B setParentHeight(int parentHeight) {
            mParentHeight = parentHeight;
            return this;
        }

        public void build() {
            // When the tag is taken, the existing window stays and this builder is discarded.
            if (sWindows.containsKey(mTag)) {
                return;
            }
            sWindows.put(mTag, new FloatWindow(this));
        }
    }
}
