/*
 * Reports a vertical scroll offset in pixels by remembering item heights. After each layout pass,
 * onLayoutCompleted stores each visible item's height by adapter position.
 * computeVerticalScrollOffset then sums the stored heights of all positions above the first
 * visible one and adds how far that item is scrolled past the top. Positions never laid out count
 * as 0.
 */
package com.frame.common.widget.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import java.util.HashMap

class OffsetLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private val heightMap: HashMap<Int,Int> = HashMap()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        try {
            val firstChild = findFirstVisibleItemPosition()
            val child = findViewByPosition(firstChild)

            var count = 0
            // The range is empty when the first position is 0 or -1, giving a sum of 0.
            for (index in 0..firstChild - 1) {
                val h : Int = heightMap[index]?:0
                count += h
            }

            // With cached heights 100 and 120 and position 2 first at top -30, this is 220 + 30 =
            // 250.
            return count - (child?.top ?: 0)
        } catch (e: Exception) {
        }

        return 0
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val firstChild = findFirstVisibleItemPosition()
        val lastChild = findLastVisibleItemPosition()
        // -1 means nothing is visible, so nothing is recorded.
        if (firstChild < 0 || lastChild < 0) {
            return
        }
        if (lastChild < firstChild) {
            return
        }
        for (index in firstChild..lastChild) {
            val mChild = findViewByPosition(index)
            if (mChild != null) {
                heightMap[index] = mChild.height
            }
        }
    }
}
