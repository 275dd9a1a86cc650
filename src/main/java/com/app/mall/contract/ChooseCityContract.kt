/*
 * The presenter builds city data from an Activity and returns it to the view's getCityData as a
 * non-null mutable list of ContactBean.
 */
package com.app.mall.contract

import android.app.Activity
import com.frame.core.base.BaseContract
import com.frame.common.entity.ContactBean

interface ChooseCityContract {
    interface View : BaseContract.BaseView {

        fun getCityData(data: MutableList<ContactBean>)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun city(context: Activity)
    }
}
