package com.app.mall.contract

import com.frame.common.entity.AllGoodsEntity
import com.frame.core.base.BaseContract
import com.frame.common.entity.ThemeEntity

/** A goods plate (商品板块): its banners and colour, its share texts, its goods a page at a time. */
interface ShopCommodityContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doBannerList(list: List<ThemeEntity>, listStyle: Int)
        fun doList(rows: List<AllGoodsEntity>, plat: String)
        fun showShareParm(shareTitle: String?, shareSubhead: String?, shareImg: String?)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(page: Int, id: String?)
    }
}
