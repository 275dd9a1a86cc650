/*
 * Declares the local-life screen contract. The presenter requests nav, banner, capsule, SecSkill,
 * nearby, list, take-away and category data, and most results reach the view as nullable
 * ArrayLists. Unlike most contracts here, the outer interface does not extend BaseContract; only
 * the nested View and Presenter build on it.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.entity.LocalLifeSecParam
import java.util.ArrayList

/**
 * 功能描述: 本地生活契约类
 */
interface LocalLifeContract {
    interface Presenter: BaseContract.BasePresenter<View> {
        fun getLocalLifeNav()
        fun getLocalLifeBanner()
        fun getLocalLifeCapsule()
        fun getLocalLifeSecSkillInfo(cityName: String?)
        /**
         * This overload adds location, page index, phone and showId. All of its arguments are
         * nullable strings, so coordinates and the page index are passed as text.
         */
        fun getLocalLifeSecSkillInfo(
            cityName: String?, lat: String?, lng: String?,
            pageIndex: String?, phone: String?, showId: String?
        )

        /**
         * Nearby requests take a LocalLifeSecParam, while the list and take-away requests share
         * LocalLifeListParam.
         */
        fun getLocalLifeNearby(params: LocalLifeSecParam?)
        fun getLocalLifeList(params: LocalLifeListParam?)
        //获取外卖数据
        fun getLocalLifeTakeAwayList(params: LocalLifeListParam?)
        fun getLocalLifeCate(params: LocalLifeCateParam?)
    }
    interface View: BaseContract.BaseView {
        /**
         * Despite its get prefix, this is a view callback that delivers a nullable string.
         */
        fun getShortLink(s: String?)
        fun localLifeList(data: ArrayList<LocalLifeSecEntity>?)
        fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?)
        fun localLifeBanner(data: ArrayList<LocalLifeEntity>?)
        fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?)
        fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?)
        fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?)
        /**
         * The parameter is named nothing, but it carries the nearby list. Implementations name
         * their own parameter and are not bound by this one.
         */
        fun localLifeNearby(nothing: ArrayList<LocalLifeNearbyEntity>?)
        /**
         * A nullable nextParams string comes with each take-away batch of LocalLifeSecItemEntity
         * items.
         */
        fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?)
    }
}
