/*
 * Handles one goods-list response for the presenter: it hides loading, stores the next paging id,
 * then sends the view either an empty list or the items tagged with the presenter's goods type,
 * routed through the ad helper.
 */
package com.app.mall.presenter

import app.goods.ad.GoodsAdHelper as PermissionHelper2
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import io.reactivex.functions.Consumer

/**
 * Description:Dtk商品列表返回处理
 */
class DtkGoodsListConsumer(
    val presenter: MallChildren1Presenter, private val needShowAs: Boolean
) : Consumer<DtkHdkGoodsEntityWithShopUI> {
    override fun accept(t: DtkHdkGoodsEntityWithShopUI) {
        presenter.mView?.hideLoading()
        // The paging id falls back from min_id to pageId to "1", so an empty min_id with pageId
        // "5" gives "5".
        presenter.minId = (
            if (t.min_id.isNullOrEmpty()) {
                if (t.pageId.isNullOrEmpty()) {
                    "1"
                } else {
                    t.pageId
                }
            } else {
                t.min_id
            }
        )
        if (t.dataList.isNullOrEmpty()) {
            if ("0700008" == t.respondCode) {
                // On this code, the view is first cleared, then the source type switches to 2 and
                // the presenter refreshes.
                presenter.mDataSourceType = 2
                presenter.mView?.doDtkList(ArrayList())
                presenter.refresh(needShowAs)
            } else {
                presenter.mView?.doDtkList(ArrayList())
            }
        } else {
            val shopUIEntityList = ArrayList<DtkHdkGoodsEntityWithShopUI>()
            t.dataList.forEach { permissionEntity ->
                permissionEntity.itemType = presenter.produceGoodsType
                shopUIEntityList.add(permissionEntity)
            }
            if (needShowAs) {
                // The result arrives asynchronously through a callback holding this consumer,
                // using the page before the current pageIndex.
                PermissionHelper2.getInstance().loadAdListWithCount(
                    1, 20, presenter.pageIndex - 1, shopUIEntityList,
                    DtkGoodsListLoadCallback(this)
                )
            } else {
                presenter.mView?.doDtkList(
                    PermissionHelper2.getInstance().wrapWithAd(
                        shopUIEntityList
                    )
                )
            }
        }
    }
}
