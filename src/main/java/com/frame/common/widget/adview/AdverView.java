/*
 * Shows adapter items as two stacked rows in a vertical LinearLayout and periodically slides both
 * rows up by one row height. setAdapter binds items 0 and 1 and sets position to 1.
 * startAutoScroll posts AutoScrollTask through the view's own post queue, and the task calls
 * animateShift and reposts itself every gap milliseconds until stopAutoScroll runs or the view is
 * detached. animateShift runs an AnimatorSet over both children with an AdverViewAnimListener
 * built from this view, and static accessors expose position, adapter, views and shift to code
 * holding only a view reference.
 */
package com.frame.common.widget.adview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.frame.common.R;
import com.frame.core.utils.DisplayUtils;

import cash.adver.message.AdverMessageAdapter;
import cash.adver.message.AdverViewAnimListener;

public class AdverView extends LinearLayout{

    public final float minHeight = 20f;
    /**
     * Pixel height of one row, used both as the shift distance and as each child's height.
     */
    public float currentHeight = 0f;
    /**
     * Replaced in init by 36 dp converted to pixels.
     */
    public float fullHeight = 50f;

    /**
     * Guards startAutoScroll against queuing the task twice.
     */
    public boolean autoScrolling;
    /**
     * Milliseconds per slide, default 400, overridable by the AdView_animDuration attribute.
     */
    public int animDuration = 400;
    /**
     * Index of the adapter item in the second row; rebuildViews sets it to 1.
     */
    public int position;
    public View firstView;
    public View secondView;

    public ObjectAnimator firstAnimator;
    public ObjectAnimator secondAnimator;
    public AnimatorSet animatorSet;

    public AutoScrollTask autoScrollTask = new AutoScrollTask();

    /**
     * Milliseconds between shifts, default 4000, overridable by the AdView_gap attribute or
     * setGap.
     */
    public int gap = 4000;

    public AdverMessageAdapter adapter;

    public AdListener adListener;

    // Shifts the items by one row and schedules the next shift
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            animateShift();
            // Reposting through the view after each slide repeats the shift every gap ms until
            // stopAutoScroll removes the task.
            postDelayed(this, gap);
        }
    }

    public AdverView(Context context) {
        this(context, null);
    }

    public AdverView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Attributes are read before recycle, after which the TypedArray must not be touched.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        fullHeight = DisplayUtils.dp2px(context, 36);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        currentHeight = fullHeight;
        gap = a.getInteger(R.styleable.AdView_gap, gap);
        animDuration = a.getInteger(R.styleable.AdView_animDuration,animDuration);
        a.recycle();
    }

    public AdverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    // Static accessors for the view's state
    public static View getSecondView(AdverView view) {
        return view.secondView;
    }

    public static AdverMessageAdapter getAdapter(AdverView view) {
        return view.adapter;
    }

    public static void performShift(AdverView view) {
        view.animateShift();
    }

    public static AdListener getAdListener(AdverView view) {
        return view.adListener;
    }

    public static int getGap(AdverView view) {
        return view.gap;
    }

    public static View getFirstView(AdverView view) {
        return view.firstView;
    }

    public static int getPosition(AdverView view) {
        return view.position;
    }

    /**
     * Returns the current value and then increments it, so 1 is returned and position becomes 2.
     */
    public static int getAndIncrementPosition(AdverView view) {
        return view.position++;
    }

    /**
     * Each target is the child's current translation minus one row, so with 72 px rows a child at
     * 0 slides to -72. Both children must exist, as they do once two or more items are bound.
     */
    private void animateShift() {
        firstAnimator = ObjectAnimator.ofFloat(firstView, "translationY", firstView.getTranslationY() - currentHeight);
        secondAnimator = ObjectAnimator.ofFloat(secondView, "translationY", secondView.getTranslationY() - currentHeight);

        // A running set is cancelled and replaced, so only the newest set moves the rows; its
        // listeners stay attached to it.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(firstAnimator, secondAnimator);
        animatorSet.addListener(new AdverViewAnimListener(this));
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the queued task and cancels any running set before the superclass detaches.
        stopAutoScroll();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A wrap_content height is rewritten to one row height in the layout params, which a later
        // measure uses.
        if (LayoutParams.WRAP_CONTENT == getLayoutParams().height) {
            getLayoutParams().height = (int) currentHeight;
        } else {
            //当外部指定固定高度时，使用上面指定的高度
            currentHeight = fullHeight;
        }
        // Both children take the row height so each row is exactly currentHeight tall.
        if(firstView != null)
            firstView.getLayoutParams().height = (int) currentHeight;
        if(secondView != null)
            secondView.getLayoutParams().height = (int) currentHeight;
    }

	public void setAdListener(AdListener l) {
		adListener = l;
	}
	
    private void rebuildViews() {
        // Clearing children first means a null or empty adapter leaves the view blank.
        removeAllViews();
        if(adapter == null)
        	return;
        // With fewer than two items there is nothing to cycle, so scrolling stops.
        if (adapter.getCount() < 2)
            stopAutoScroll();
        if (adapter.getCount() == 0)
            return;
        if (adapter.getCount() == 1) {
            firstView = adapter.createItemView(this);
            adapter.bindView(firstView, adapter.getItem(0));
            addView(firstView);
        } else {
            // Counts of two or more reach this branch, which reads items 0 and 1.
            firstView = adapter.createItemView(this);
            secondView = adapter.createItemView(this);
            adapter.bindView(firstView, adapter.getItem(0));
            adapter.bindView(secondView, adapter.getItem(1));
            addView(firstView, 0);
            addView(secondView, 1);
            // Position 1 points at the item now shown in the second row.
            position = 1;
            // Clearing the flag lets startAutoScroll schedule again for the new items.
            autoScrolling = false;
        }
    }

    public void setAdapter(AdverMessageAdapter adapter) {
        this.adapter = adapter;
        rebuildViews();
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Requires more than one item and no scroll in progress; the first shift follows gap ms after
     * the call.
     */
    public void startAutoScroll() {
    	if(!autoScrolling && adapter != null && adapter.getCount() > 1){
    		autoScrolling = true;
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, gap);
    	}
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void stopAutoScroll() {
        // Only the queued task is removed; a slide already under way runs to its end.
        removeCallbacks(autoScrollTask);
        autoScrolling = false;
    }

}
