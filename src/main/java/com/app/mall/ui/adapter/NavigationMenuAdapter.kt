/*
 * Binds navigation-menu entries: an icon, a name line and a second line. The second line shows
 * text1, or falls back to text when text1 is null or empty. Each line takes its color from the
 * entry, with "#999999" given as the second argument for the second line.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil

class NavigationMenuAdapter(data: MutableList<ShopUIEntity.ListEntity>?) :
        BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_mall_children_navigation_menu, data) {
    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext,item?.img,helper.getView(R.id.img_icon))
        helper.setText(R.id.tv_name,item?.text)
        // Example: with text "Food" and an empty text1, both lines read "Food".
        helper.setText(R.id.tv_content,if (item?.text1.isNullOrEmpty()) item?.text else item?.text1)
        helper.setTextColor(R.id.tv_name,ShapeUtil.parseColor(item?.color))
        helper.setTextColor(R.id.tv_content,ShapeUtil.parseColor(item?.color1,"#999999"))
    }
}
