/*
 * Declares the mall page contract. Each ShopUIEntity section (top search, category bar,
 * single-item config, carousel) and the search terms go to the view through their own callbacks,
 * as do advertising, doSuper and a guide prompt. On the presenter, getShopUI and superTurnTheChain
 * are the requests, and init takes the Activity.
 */
package com.app.mall.contract

import android.app.Activity
import com.frame.core.base.BaseContract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.SearchKeyEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.core.entity.ShopUIEntity

interface MallContract : BaseContract {
    interface View : BaseContract.BaseView {

        fun doTopSearch(entity: ShopUIEntity)

        fun doHeadCategoryBar(entity: ShopUIEntity)

        //TODO:单品滑动配置
        fun doSingleShopConfig(entity: ShopUIEntity)

        //TODO:轮播图
        fun doCarouselPictures(entity: ShopUIEntity)
        fun doSearchQuery(entity: ShopUIEntity, data: List<SearchKeyEntity>?)

        //TODO:广告
        fun doAdvertising(entity: AdvertiEntity)

        //TODO:超级返
        fun doSuper(entity: SuperChainEntity.showData?, isNull: Boolean, isClear: Boolean)
        
        fun showNewGuide()
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun init(mActivity: Activity)

        fun getShopUI()
        fun superTurnTheChain(mActivity: Activity)
    }
}
