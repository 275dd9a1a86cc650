/*
 * Binds one cell of the square navigation card from a SquarNavMenuEntityItemEntity: its img is
 * loaded center-cropped into img, and text and text1 each get their own colour string.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil

/**
 * 方形导航卡片里的一格：图片、标题和副标题
 */
class SquareNavItemAdapter(data: List<ShopUIEntity.SquarNavMenuEntityItemEntity>?) :
    BaseQuickAdapter<ShopUIEntity.SquarNavMenuEntityItemEntity, BaseViewHolder>(R.layout.mall_item_square_nav_item, data) {

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.SquarNavMenuEntityItemEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.img, helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tvName, item?.text)
        // The title's color goes to parseColor with #333333 as the second argument and the
        // subtitle's color1 with #999999; a null item hands null to every call here.
        helper.setTextColor(R.id.tvName, ShapeUtil.parseColor(item?.color, "#333333"))
        helper.setText(R.id.tvSubtitle, item?.text1)
        helper.setTextColor(R.id.tvSubtitle, ShapeUtil.parseColor(item?.color1, "#999999"))
    }
}
