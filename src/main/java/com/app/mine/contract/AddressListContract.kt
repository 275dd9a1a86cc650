/*
 * MVP contract for the address list. The presenter loads the list, marks one address as default
 * and deletes one, identifying each address by a string id. The view receives a nullable list in
 * doList.
 */
package com.app.mine.contract

import com.app.mine.entity.AddressEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface AddressListContract : BaseContract {

    interface View : BaseView {

        fun doList(list:List<AddressEntity>?)
    }

    interface Presenter : BasePresenter<View> {

        /**
         * 地址列表
         */
        fun getList()

        /**
         * 设置默认地址
         */
        fun setDefaultStatus(id:String)

        /**
         * 删除
         */
        fun del(id:String)
    }
}
