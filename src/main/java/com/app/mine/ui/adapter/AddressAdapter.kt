/*
 * Binds saved addresses into swipe-menu rows and reports edit, confirm-delete and set-default taps
 * to the adapter's child-click listener. Deleting takes two steps: the first tap swaps in a
 * confirmation button, and closing the swipe menu restores the original buttons. The row layout's
 * root must be a SwipeMenuLayout, because convert casts the row view to that type.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.AddressEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.widget.SwipeMenuLayout

class AddressAdapter(data: List<AddressEntity>?) :
    BaseQuickAdapter<AddressEntity, BaseViewHolder>(R.layout.mine_item_address, data) {

    override fun convert(helper: BaseViewHolder, item: AddressEntity) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tvMobile, item.mobile)
        // Province, city, county and street are joined with no separator between them.
        helper.setText(
            R.id.tv_address,
            item.province + item.city + item.county + item.address
        )
        // True shows the default badge, so it appears only when defaultStatus is 1.
        helper.setGone(R.id.tv_defaultStatus, item.defaultStatus == 1)

        helper.addOnClickListener(R.id.img_edit)
        // Only the confirmation button reports a delete to the listener; btn_del is handled
        // locally below.
        helper.addOnClickListener(R.id.btn_del_sure)
        helper.addOnClickListener(R.id.btn_defaultStatus)
        // Replace the delete button with its confirmation button
        helper.setOnClickListener(R.id.btn_del) {
            helper.setGone(R.id.btn_del_sure, true)
            helper.setGone(R.id.btn_del, false)
            helper.setGone(R.id.btn_defaultStatus, false)
        }
        // Restore the menu buttons once the swipe menu closes
        (helper.convertView as SwipeMenuLayout).setOnSwipeStatus { isOpen ->
            if (!isOpen) {
                helper.setGone(R.id.btn_del_sure, false)
                helper.setGone(R.id.btn_del, true)
                helper.setGone(R.id.btn_defaultStatus, true)
            }
        }
    }
}
