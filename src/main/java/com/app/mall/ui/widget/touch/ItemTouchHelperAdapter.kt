package com.app.mall.ui.widget.touch

/**
 * An adapter whose rows ItemTouchHelperCallback moves and dismisses.
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDismiss(position: Int)
}
