/*
 * Narrow contract that repeats LocalLifeContract's list pair: the presenter takes a nullable
 * LocalLifeListParam and the view receives a nullable LocalLifeSecEntity ArrayList.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecEntity
import java.util.ArrayList

interface LocalLifeSearchByShopNameContract {
    interface View: BaseContract.BaseView {
        fun localLifeList(data: ArrayList<LocalLifeSecEntity>?)
    }

    interface Presenter: BaseContract.BasePresenter<View> {
        fun getLocalLifeList(params: LocalLifeListParam?)
    }
}
