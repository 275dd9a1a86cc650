/*
 * Makes an AppBarLayout draggable in every case, because canDrag always returns true.
 */
package com.app.group.ui

import android.support.design.widget.AppBarLayout

class AllowDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
