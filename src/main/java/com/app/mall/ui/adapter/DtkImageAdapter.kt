/*
 * Shows a list of image URLs, one per row, each loaded by GlideImageUtil with fit-width scaling
 * into the detail image layout.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

class DtkImageAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.mall_item_mall_dtk_image_detail, data
) {

    @SuppressLint("CheckResult")
    public override fun convert(helper: BaseViewHolder, item: String?) {
        GlideImageUtil.loadFitWidthImage(mContext, item, 0, helper.getView(R.id.img))
    }
}
