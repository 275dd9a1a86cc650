/*
 * Binds grid title cells, showing a name and an icon only for entries that carry both an image and
 * an id.
 */
package com.app.mall.ui.adapter

import android.text.TextUtils
import com.app.mall.R
import com.app.mall.entity.GridListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil

class ShopGridTitleAdapter(data: MutableList<GridListEntity>?):
BaseQuickAdapter<GridListEntity, BaseViewHolder>(R.layout.mall_item_mall_shop_title_grid,data){

    override fun convert(holder: BaseViewHolder, item: GridListEntity) {
        // If img or id is null or empty, both views become INVISIBLE rather than GONE, so the cell
        // keeps its space in the grid.
        if (!TextUtils.isEmpty(item.img) && !item.id.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_name, true)
            holder.setVisible(R.id.imgIcon, true)
            holder.setText(R.id.tv_name, item.showName)
            GlideImageUtil.loadCenterCropImage(mContext, item.img, holder.getView(R.id.imgIcon))
        } else {
            holder.setVisible(R.id.tv_name, false)
            holder.setVisible(R.id.imgIcon, false)
        }
    }
}
