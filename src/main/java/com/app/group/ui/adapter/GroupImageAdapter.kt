/*
 * Shows a list of image URLs, one per row, each loaded fit-center into the row's ImageView; a null
 * URL is passed to the loader as is.
 */
package com.app.group.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

class GroupImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.group_item_mall_dtk_image_detail) {

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: String?) {
        GlideImageUtil.loadFitCenterImage(mContext, item, helper.getView<ImageView>(R.id.img))
    }

}
