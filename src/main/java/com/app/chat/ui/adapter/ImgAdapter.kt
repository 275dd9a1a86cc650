/*
 * Shows a grid of image slots where an empty string stands for the add slot and any other string
 * is an image to load center-cropped. Taps on the close and check views are reported by view id.
 */
package com.app.chat.ui.adapter

import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

class ImgAdapter (data:MutableList<String>?): BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_login_img,data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        GlideImageUtil.loadCenterCropImage(mContext,item,helper.getView(R.id.img))
        // An empty item shows the check area and hides the close button, and a non-empty path does
        // the reverse, so "" acts as the add slot.
        helper.setGone(R.id.ll_check,item.isEmpty())
        helper.setGone(R.id.img_close,item.isNotEmpty())

        // Both ids reach the adapter's child click listener, which must tell them apart by view
        // id.
        helper.addOnClickListener(R.id.img_close)
        helper.addOnClickListener(R.id.ll_check)
    }
}
