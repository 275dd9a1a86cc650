package com.app.mall.ui.adapter

import android.support.v4.content.ContextCompat
import com.app.mall.R
import com.app.mall.entity.LocalLifeCapsuleEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The choices inside one area (a distance or a business district); the current one is highlighted.
 */
class LocalLifeCateNearbyAdapter : BaseQuickAdapter<LocalLifeCapsuleEntity, BaseViewHolder>(R.layout.item_local_life_cate) {
    var current = 0

    override fun convert(helper: BaseViewHolder?, item: LocalLifeCapsuleEntity?) {
        helper?.setText(R.id.tvName, item?.name)
        helper?.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, if (helper.layoutPosition == current) R.color.c_ff00b2 else R.color.color_333))
    }
}
