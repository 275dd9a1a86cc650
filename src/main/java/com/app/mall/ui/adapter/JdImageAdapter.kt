/*
 * Shows one JD goods detail image per row, loaded fit-center from the item's link.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.JdGoodsEntity
import com.frame.core.utils.GlideImageUtil

class JdImageAdapter(data: MutableList<JdGoodsEntity>?) :
        BaseQuickAdapter<JdGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_jd_image_detail, data) {
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: JdGoodsEntity?) {
        val img = helper.getView<ImageView>(R.id.img)
        var link = item?.link
        if (link?.contains("http") == false) {
            link = "http:$link"
        }
        GlideImageUtil.loadFitCenterImage(mContext, link, img)
    }
}
