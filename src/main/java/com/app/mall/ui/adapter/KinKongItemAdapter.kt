/*
 * Binds one entry cell. The icon appears only when style is 1, and the subtitle only when headline
 * is 1 and the subtitle is non-empty. The name and subtitle take their colours from the item. A
 * click parses skipPlate JSON into a ToActivityEntity and hands it to ToActivityUtils.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.widget.ImageView
import com.app.mall.R
import com.app.mall.entity.KinKongEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ShapeUtil

/**
 * 金刚位的一格：style为1时显示图标，headline为1时显示副标题；点击打开skipPlate配置的页面
 */
class KinKongItemAdapter(private val style: Int, private val headline: Int) :
    BaseQuickAdapter<KinKongEntity, BaseViewHolder>(R.layout.mall_item_kin_kong_item) {

    override fun convert(helper: BaseViewHolder, item: KinKongEntity?) {
        // setGone shows the view when the flag is true and hides it otherwise, so any style other
        // than 1 hides the icon.
        helper.setGone(R.id.img, style == 1)
        if (style == 1) GlideImageUtil.loadCenterCropImage(mContext, item?.img, helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tvName, item?.name)
        // #333333 is passed as the default colour when item.color is missing; the subtitle uses
        // #999999 the same way.
        helper.setTextColor(R.id.tvName, ShapeUtil.parseColor(item?.color, "#333333"))
        helper.setGone(R.id.tvSubtitle, headline == 1 && !item?.subtitle.isNullOrEmpty())
        helper.setText(R.id.tvSubtitle, item?.subtitle)
        helper.setTextColor(R.id.tvSubtitle, ShapeUtil.parseColor(item?.color1, "#999999"))
        // A new listener is set on each bind, replacing the one left by the cell's previous item.
        helper.itemView.setOnClickListener {
            val target = if (item?.skipPlate.isNullOrEmpty()) null
            else GsonUtils.parseJSON(item?.skipPlate, ToActivityEntity::class.java)
            // Nothing happens when skipPlate is empty, when parsing gives null, or when the
            // context is not an Activity.
            if (target != null && mContext is Activity) ToActivityUtils.toActivity(mContext as Activity, target)
        }
    }
}
