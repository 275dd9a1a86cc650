package com.app.mall.ui.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import app.common.widget.pager.base.CustomNotificationObserver

/**
 * A list that turns one whole page at a time (a PagerSnapHelper snaps each scroll to a page) and
 * tells its listener which page came to rest and which page left the screen.
 */
class PagerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout), RecyclerView.OnChildAttachStateChangeListener {

    private val snapHelper = PagerSnapHelper()
    private var listener: CustomNotificationObserver? = null
    /** the last scroll's direction: >= 0 towards the next page */
    private var drift = 0

    fun setOnViewPagerListener(listener: CustomNotificationObserver?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.removeOnChildAttachStateChangeListener(this)
        view.addOnChildAttachStateChangeListener(this)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val page = snapHelper.findSnapView(this) ?: return
        val position = getPosition(page)
        listener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (childCount == 1) listener?.onInitComplete()
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        listener?.onPageRelease(drift >= 0, getPosition(view))
    }
}
