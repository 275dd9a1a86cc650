/*
 * An AppBarLayout scrolling behavior that, on a touch down at or above the top of its child, finds
 * a RecyclerView inside that child and halts its nested and regular scrolling. The base behavior
 * still handles every event. The RecyclerView is located by a depth-first search and cached in
 * mRecyclerView, so later touches skip the search.
 */
package com.frame.core.utils

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class RecyclerViewBehavior : AppBarLayout.ScrollingViewBehavior {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var mRecyclerView: RecyclerView? = null

    private fun getNestedScrollingChild(parentView: View): RecyclerView? {
        if (parentView is RecyclerView) return parentView

        if (parentView is ViewGroup) {
            for (i in 0 until parentView.childCount) {
                // Non-ViewGroup children are skipped; a RecyclerView is itself a ViewGroup, so the
                // recursive call's first check returns it.
                val parent = parentView.getChildAt(i) as? ViewGroup ?: continue
                val recyclerView = getNestedScrollingChild(parent)
                if (recyclerView != null) {
                    return recyclerView
                }
            }
        }

        return null
    }

    private fun onTouchedSelf(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Compares the raw screen Y with the view's screen top; with a top at 400, a touch at 350
        // gives false, so the touch counts as outside the child.
        return ev.rawY > location[1]
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !onTouchedSelf(child, ev)) {
            val recyclerView = mRecyclerView ?: getNestedScrollingChild(child)
            if (recyclerView != null) {
                recyclerView.stopNestedScroll()
                recyclerView.stopScroll()
                mRecyclerView = recyclerView
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

}
