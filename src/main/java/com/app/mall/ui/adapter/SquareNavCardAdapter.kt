/*
 * Binds each navigation card. It gives the card a rounded gradient background from the entity's
 * angle and two colours, and a header that is an image or text depending on type. Below the header
 * it fills a nested four-column grid with the card's data through SquareNavItemAdapter.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration

import app.ui.widget.util.DensityUtil

class SquareNavCardAdapter(datas: MutableList<ShopUIEntity.ListEntity>?) :
    BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.layout_square_nav_card, datas) {

    override fun convert(holder: BaseViewHolder?, dataItem: ShopUIEntity.ListEntity?) {
        holder?.getView<LinearLayout>(R.id.lly_card_bg)?.background =
            ShapeUtil.createGradientShape(
                DensityUtil.dp2px(10f), dataItem?.deg,
                dataItem?.background, dataItem?.background1
            )
        val iv_snv_title = holder?.getView<ImageView>(R.id.iv_snv_title)

        // setGone(id, false) makes a view GONE. Both headers are hidden first so that a recycled
        // holder never shows both.
        holder?.setGone(R.id.tv_snv_title, false)
        holder?.setGone(R.id.iv_snv_title, false)
        // The literal is compared first so a null item stays safe. Type "2" shows the image
        // header, and anything else, null included, shows the text header.
        if ("2" == dataItem?.type) {
            holder?.setGone(R.id.iv_snv_title, true)
            GlideImageUtil.loadFitCenterImage(mContext, dataItem.img, iv_snv_title)
        } else {
            holder?.setGone(R.id.tv_snv_title, true)
            holder?.setText(R.id.tv_snv_title, dataItem?.title)
        }

        holder?.getView<RecyclerView>(R.id.rv_snv_data_container)?.let{
            it.layoutManager = GridLayoutManager(mContext, 4)
            // A recycled RecyclerView keeps its decorations, so without this check each rebind
            // would stack another 8dp spacing. The layout manager and adapter, by contrast, are
            // replaced on every bind.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(SpacingDecoration(DensityUtil.dp2px(8f),DensityUtil.dp2px(8f),false))
            }
            it.adapter = SquareNavItemAdapter(dataItem?.data ?: null)
        }
    }
}
