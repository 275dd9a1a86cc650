/*
 * MVP contract for adding or editing an address. The presenter picks a city using an Activity and
 * takes a default province, city and county through init. It submits address, area, mobile and
 * name, and editAddress also needs the id of the address to change. The view gets the chosen city
 * text, which may be null, through doCity.
 */
package com.app.mine.contract

import android.app.Activity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface AddAddressContract : BaseContract {

    interface View : BaseView {

        fun doCity(address:String?)
    }

    interface Presenter : BasePresenter<View> {

        fun city(activity: Activity)

        /**
         * 添加地址
         */
        fun addAddress(address:String?,area: String?,mobile: String?,name: String?)

        /**
         * 编辑
         */
        fun editAddress(address:String?,area: String?,mobile: String?,name: String?,id:String)

        /**
         * 默认城市
         */
        fun init(province: String?,city: String?,county: String?)
    }
}
