/*
 * Callbacks for starting a RecyclerView drag and for deleting a UserCopItemEntity at a position.
 */
package com.app.mall.ui.widget.touch

import android.support.v7.widget.RecyclerView

import com.frame.common.entity.UserCopItemEntity

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)

    fun onDeleteItem(item: UserCopItemEntity?, pos: Int)
}
