/*
 * Binds addresses into rows where a checkbox-style icon marks the default address. Edit, delete,
 * set-default and icon taps are all forwarded to the adapter's child-click listener.
 */
package com.app.mine.ui.adapter

import android.widget.ImageView
import com.app.mine.R
import com.app.mine.entity.AddressEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AddressNewAdapter(data: List<AddressEntity>?) :
    BaseQuickAdapter<AddressEntity, BaseViewHolder>(R.layout.mine_item_new_address, data) {

    override fun convert(helper: BaseViewHolder, item: AddressEntity) {
        val ivCheck = helper.getView<ImageView>(R.id.ivCheck)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tvMobile, item.mobile)
        helper.setText(
            R.id.tv_address,
            item.province + item.city + item.county + item.address
        )
        // Only a defaultStatus of 1 gets the checked icon; any other value shows the unchecked
        // one.
        ivCheck.setImageResource(if (item.defaultStatus == 1) R.mipmap.ic_sex_check else R.mipmap.ic_sex_uncheck)

        // All four ids go to the same OnItemChildClickListener, which has to tell them apart by
        // view id.
        helper.addOnClickListener(R.id.tvEdit)
        helper.addOnClickListener(R.id.tvDelete)
        helper.addOnClickListener(R.id.tvDefaultAddress)
        helper.addOnClickListener(R.id.ivCheck)
    }
}
