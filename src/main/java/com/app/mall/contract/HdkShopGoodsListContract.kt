/*
 * Declares two separate presenter/view pairs for a goods list. Presenter requests pages by page
 * number and category id, and View.doList receives them as a nullable list. PresenterNew pages by
 * a minId string, and ViewNew.doList returns a minId with each batch.
 */
package com.app.mall.contract

import android.app.Activity
import com.frame.core.base.BaseContract.BasePresenter as BaseMvpPresenter
import com.frame.core.base.BaseContract
import com.frame.common.entity.HDKGoodsEntity
import com.frame.common.entity.HdkGoodsEntity

interface HdkShopGoodsListContract : BaseContract {
    interface View: BaseContract.BaseView {
        fun doList(list: MutableList<HdkGoodsEntity>?)

        fun doHdkOutUrl(chainUrl: String)
    }

    interface ViewNew: BaseContract.BaseView {
        fun doList(minId: String,dataList: List<HDKGoodsEntity>)
    }

    interface PresenterNew: BaseContract.BasePresenter<ViewNew> {
        fun getDatas(minId: String)
    }

    interface Presenter : BaseMvpPresenter<View> {
        fun selectTbCategoryList()

        fun getOpenThirdApp(
            mActivity: Activity,
            goodsId: String,
            coupUrl: String?,
            type: Int
        )

        fun getList(page: Int, cid: String)

        fun updateShareTimes()
    }

}
