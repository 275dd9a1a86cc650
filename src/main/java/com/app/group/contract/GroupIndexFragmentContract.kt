/*
 * Contract for the group-buying tab: each of the four presenter requests has its own view
 * callback, for banners, categories, the new-point notice and the special goods.
 */
package com.app.group.contract

import com.app.group.entity.GroupBannerEntity
import com.app.group.entity.GroupCatEntity
import com.app.group.entity.GroupPointEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupGoodsListEntity

/**
 * The group-buying tab: banners, categories, the new-point notice and the special goods.
 */
interface GroupIndexFragmentContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getBannerList()
        fun getNewPoint()
        fun getGroupCat()
        fun getGoodsSpecial()
    }

    interface View : BaseContract.BaseView {
        fun bannerList(data: ArrayList<GroupBannerEntity>?)
        fun groupCatList(data: ArrayList<GroupCatEntity>?)
        fun groupNewPoint(data: GroupPointEntity?)
        /**
         * Unlike the other callbacks, this list is non-null, so no goods arrive as an empty list.
         */
        fun onGoodsSpecialList(datas: List<GroupGoodsListEntity>)
    }
}
