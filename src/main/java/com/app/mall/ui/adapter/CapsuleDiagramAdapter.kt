/*
 * Shows a row of images, each sized to an equal share of the screen width and loaded
 * centre-cropped.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil

/**
 * 胶囊图：一行number张图，点击由使用方处理
 */
class CapsuleDiagramAdapter(data: MutableList<ShopUIEntity.ListEntity>?, private val number: Int) :
    BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_capsule_diagram_item, data) {

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        val img = helper.getView<ImageView>(R.id.img)
        // 每张图平分一行
        val width = mContext.resources.displayMetrics.widthPixels / Math.max(number, 1)
        img.layoutParams = img.layoutParams.apply { this.width = width }
        GlideImageUtil.loadCenterCropImage(mContext, item?.img, img)
    }
}
