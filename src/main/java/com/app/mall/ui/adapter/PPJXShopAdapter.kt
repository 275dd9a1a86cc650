/*
 * Renders a PPJX brand card: logo, name, and a nested three-column grid of that brand's goods from
 * item.item, each cell bound by PPJXShopChildrenAdapter. Tapping a nested cell opens the HDK goods
 * detail route with that cell's itemid.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil

class PPJXShopAdapter(data: List<PPJXGoodsEntity>?) :
        BaseQuickAdapter<PPJXGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_ppjx_shop, data) {


    override fun convert(helper: BaseViewHolder, item: PPJXGoodsEntity?) {
        GlideImageUtil.loadFitCenterImage(mContext, item?.brand_logo, helper.getView(R.id.tvShopLogo))
        helper.setText(R.id.tvShopName, item?.fq_brand_name)
        val rvList = helper.getView<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(mContext, 3)

        // A new child adapter and layout manager are attached on every bind, so a recycled card
        // never shows a previous brand's goods.
        var rvAdapter = PPJXShopChildrenAdapter(null)
        rvList.adapter = rvAdapter
        if (!item?.item.isNullOrEmpty()) {
            // Show at most three goods per shop
            if (item?.item?.size!! > 3) {
                // Example: five goods give subList(0, 3), which is a view of the first three, not
                // a copy.
                rvAdapter.setNewData(item.item.subList(0, 3))
            } else {
                rvAdapter.setNewData(item?.item)
            }
        } else {
            // A null or empty list is passed unchanged; BaseQuickAdapter's setNewData treats null
            // as an empty list.
            rvAdapter.setNewData(item?.item)
        }
        rvAdapter.setOnItemClickListener { adapter, _, position ->
            val itemDate = adapter.data[position] as PPJXGoodsEntity?
            RouterManager.Mall.routerToHdkGoodsDet(itemDate?.itemid)
        }
    }

}
